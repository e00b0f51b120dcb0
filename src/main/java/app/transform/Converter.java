/*
 * A Converter is also an Output of its own result type R.
 */
package app.transform;

import output.Output;

/**
 * 转换
 */
public interface Converter<P1, R> extends Output<R> {

    R convert(P1 p1);

}

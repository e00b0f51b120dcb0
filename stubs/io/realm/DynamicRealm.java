/*
 * Stand-in for Realm's DynamicRealm, the schema-free view that a migration receives.
 */
package io.realm;

public class DynamicRealm {
}

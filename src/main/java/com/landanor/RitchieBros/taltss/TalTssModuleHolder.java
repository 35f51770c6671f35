/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.landanor.RitchieBros.taltss;

public final class TalTssModuleHolder {
}

/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.landanor.RitchieBros.api.datamodel;

public final class DatamodelPlaceholderA {
}

/*
 * Final class that declares no constants or other members.
 */
package com.landanor.RitchieBros.util;

public final class ViewConstants {
}

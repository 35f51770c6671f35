/*
 * An empty final class with no fields, constructors or methods declared.
 */
package com.landanor.RitchieBros.plugins;

public final class PluginPlaceholder {}

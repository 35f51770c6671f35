// Stand-in for Amplify's model marker (com.amplifyframework:core).
package com.amplifyframework.core.model;

public interface Model {
}

/*
 * Contract for types that expose a non-null RoleCredentials instance.
 */
package settings

interface RoleCredentialsHolder {
    val roleCredentials: RoleCredentials
}

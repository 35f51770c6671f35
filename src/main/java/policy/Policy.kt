package policy

/**
 * A rule attached to role credentials (see settings.RoleCredentials).
 */
interface Policy

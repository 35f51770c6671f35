package policy

/**
 * The policy role credentials start with.
 */
class DefaultPolicy : Policy

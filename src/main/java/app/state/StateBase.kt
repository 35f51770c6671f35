package app.state

/**
 * A screen state that a [StateMachine] holds and replaces.
 */
abstract class StateBase

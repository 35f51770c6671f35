package app.state

/**
 * An event from the screen that a [StateMachine] turns into new states.
 */
abstract class UiEvent

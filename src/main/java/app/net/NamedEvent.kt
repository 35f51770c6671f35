/*
 * Declares a single event name string for implementing types.
 */
package app.net

interface NamedEvent {
  val eventName: String
}

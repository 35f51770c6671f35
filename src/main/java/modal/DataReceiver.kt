package modal

/**
 * A screen inside a modal dialog that takes data the dialog hands on to it.
 */
interface DataReceiver {
    fun onDataReceived(data: Any)
}

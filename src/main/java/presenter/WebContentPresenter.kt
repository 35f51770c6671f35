package presenter

import app.push.Startable

/**
 * start() loads the page (again, on retry); stop() ends the screen's work.
 */
interface WebContentPresenter : Startable

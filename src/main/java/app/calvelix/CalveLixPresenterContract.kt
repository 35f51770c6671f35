package app.calvelix

import app.push.Startable

/**
 * Contract to define the presenter used by the enter auction view
 */
interface CalveLixPresenterContract : Startable

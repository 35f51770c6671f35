/*
 * Marks the gallery presenter type, adding nothing to Startable's start and stop.
 */
package app.gallery;

import app.push.Startable;

public interface ImagesPresenter extends Startable {

}

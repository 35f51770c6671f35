/*
 * Base for data-source configurers, holding default settings that subclasses may change.
 * retryInterval starts at 60 * 60000 = 3,600,000.
 */
package sdk.config;

import components.Configurer;
import components.DataSourceSettings;

public abstract class ConnectionConfigBase implements Configurer<DataSourceSettings> {

    protected int retryInterval = 60 * 60000;
    protected int timeout = 1000;
    protected boolean offlineMode = false;

}

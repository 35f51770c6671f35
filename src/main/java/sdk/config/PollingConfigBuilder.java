/*
 * Base for data-source configurers. Its setters keep each interval at or above a floor, and each
 * returns this so calls can be chained.
 */
package sdk.config;

import components.Configurer;
import components.DataSourceSettings;

public abstract class PollingConfigBuilder implements Configurer<DataSourceSettings> {

    protected int streamInterval = 60 * 60000;
    protected int pollingInterval = 5 * 60000;

    public PollingConfigBuilder setStreamInterval(int streamInterval) {
        // Values below 900,000 are raised to 900,000. For example, 600000 becomes 900000, and
        // 1000000 is kept.
        this.streamInterval = streamInterval < 15 * 60000 ? 15 * 60000 : streamInterval;
        return this;
    }

    public PollingConfigBuilder setPollingInterval(int pollingInterval) {
        // Values at or below 300,000 become 300,000. For example, 120000 becomes 300000, and
        // 400000 is kept.
        this.pollingInterval = pollingInterval <= 5 * 60000 ? 5 * 60000 : pollingInterval;
        return this;
    }

}

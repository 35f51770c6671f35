/*
 * Rewrites the data source of a request configuration. NoTransformation keeps it as it is. The
 * other two values turn a DataSource.Any request into RemoteAllowCache or Remote, keeping the
 * error and cache behaviours. Any other source given to those two throws
 * UnsupportedOperationException.
 */
package com.landanor.RitchieBros.data.source

enum class ConfigurationTransform {
    NoTransformation,
    SourceAnyToRemoteAllowCache,
    SourceAnyToRemote;

    @Suppress("UNCHECKED_CAST")
    fun <V> transform(configuration: Configuration2<V>): Configuration2<V> {
        // NoTransformation returns the same instance; the other values build a new
        // DataConfiguration.
        return if (this == NoTransformation) {
            configuration
        } else {
            transform(configuration.source, configuration.onErrorBehaviour, configuration.cacheBehaviour)
        }
    }

    fun <V> transform(source: DataSource, onErrorBehaviour: ErrorBehaviour2<V>, cacheBehaviour: CacheBehaviour<V>?): Configuration2<V> {
        return when (this) {
            // Reached only when this overload is called directly; it still builds a fresh
            // DataConfiguration with the arguments unchanged.
            NoTransformation -> DataConfiguration(source, onErrorBehaviour, cacheBehaviour)
            SourceAnyToRemoteAllowCache -> {
                if (source == DataSource.Any) {
                    DataConfiguration(DataSource.RemoteAllowCache, onErrorBehaviour, cacheBehaviour)
                } else {
                    throw UnsupportedOperationException("Currently only StandardConfiguration is supported")
                }
            }
            SourceAnyToRemote -> {
                if (source == DataSource.Any) {
                    DataConfiguration(DataSource.Remote, onErrorBehaviour, cacheBehaviour)
                } else {
                    throw UnsupportedOperationException("Currently only StandardConfiguration is supported")
                }
            }
        }
    }
}

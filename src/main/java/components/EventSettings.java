package components;

/**
 * The part of the SDK that a {@link Configurer} of this type configures.
 */
public interface EventSettings {
}

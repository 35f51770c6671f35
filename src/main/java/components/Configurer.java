package components;

/**
 * A settings holder that configures one part of the SDK; T names the part it configures.
 */
public interface Configurer<T> {
}

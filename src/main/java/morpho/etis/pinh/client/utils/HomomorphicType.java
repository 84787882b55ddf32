/*
 * PIN is the only constant; both test clients are built with it.
 */
package morpho.etis.pinh.client.utils;

/**
 * The kind of secret a registration protects. Each type is kept in its own file.
 */
public enum HomomorphicType {
    PIN
}

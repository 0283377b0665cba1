package content;

/**
 * The holder of the device keystore's key that the app lock and the biometric challenges use,
 * as the container hands it out.
 */
public interface AuthController {
}

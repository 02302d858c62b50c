package jet.ie;

/**
 * STAND-IN for the report engine's national-language manager of a report's fields. The stand-in
 * result format holds no translations, so the manager has nothing to hold.
 */
public class NLSManager {
}

package jet.datastream;

/**
 * STAND-IN for the report engine's data stream of one report of a result: here only its pages'
 * text, which the stand-in viewer shows.
 */
public interface Communicator {
	/** The pages' text, in order. */
	String[] getPages();
}

package jet.client.api.misc;

/**
 * Told of each click on an entry of the open dialog's files panel.
 */
public interface IOpenDirFilesClickListener {
	public void onClicke(int clickCount);
}

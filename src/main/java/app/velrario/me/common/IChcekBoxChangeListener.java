package app.velrario.me.common;

/**
 * Told when a check box in a list changes, so the owner can recount its selection.
 */
public interface IChcekBoxChangeListener {
	void onBoxChanged();
}

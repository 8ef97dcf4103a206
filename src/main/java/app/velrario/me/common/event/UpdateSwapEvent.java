/*
 * Wraps one DBBookData record so it travels as a single object.
 */
package app.velrario.me.common.event;

import app.velrario.me.find.type.DBBookData;

public class UpdateSwapEvent {

	public DBBookData workInfo;

    public UpdateSwapEvent(DBBookData info)
    {
        workInfo = info;
    }
}

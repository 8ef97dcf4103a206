/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package app.velrario.me.common.event;

public class FinishOneActivityEvent {
}

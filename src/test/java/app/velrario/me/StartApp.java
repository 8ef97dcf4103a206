package app.velrario.me;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a person does and prints what its home screen shows, a line per text:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	@Test
	public void start() throws Exception {
		Activity home = StartTest.startHome();
		System.out.println("== " + home.getClass().getSimpleName());
		for (String text : StartTest.visibleTexts(home)) {
			System.out.println(text);
		}
	}
}

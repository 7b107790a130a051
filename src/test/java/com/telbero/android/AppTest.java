package com.telbero.android;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import android.preference.PreferenceManager;
import apiserver.ApiServer;

import com.telbero.android.controller.provider.SGClientContentProvider;

/** Starts the API replacement and, as Android does at process start, the content provider **/
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiServer server;

	@Before
	public void start() throws Exception {
		// Port 0 picks a free port, so tests don't clash; getUrl gives the port that was chosen.
		server = new ApiServer(0);
		// Runs before every test, so getInstallationId is set before any activity starts.
		Robolectric.setupContentProvider(SGClientContentProvider.class);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Saves the API replacement as the debug dialog does **/
	protected void configure() {
		// Writes what OK in the dialog writes, so the startup skips the dialog and posts to this
		// server.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("show_server_config_dialog", 0)
				.putString("sg_api_server_url", server.getUrl()).commit();
	}

	/** Waits until the replacement has received count requests to the path; returns the last **/
	protected Map<String, String> await(String path, int count) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 s, because requests arrive from background
		// threads.
		for (int i = 0; i < 200; i++, Thread.sleep(50)) {
			List<Map<String, String>> found = server.requests.stream().filter(request -> request.get("path").equals(path)).collect(Collectors.toList());
			if (found.size() >= count) {
				// count is 1-based: a count of 2 returns the second matching request.
				return found.get(count - 1);
			}
		}
		throw new AssertionError("expected " + count + " requests to " + path);
	}
}

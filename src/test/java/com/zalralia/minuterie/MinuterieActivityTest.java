/*
 * Robolectric tests of MinuterieActivity, a minutes-and-seconds countdown set and run through its
 * image buttons. Each test builds a fresh activity, with a default alarm sound registered for
 * ShadowMediaPlayer, and drives it through clique and retour, which idle the main looper so that
 * posted work runs. The countdown runs on a real Timer, so attends polls wall-clock time until a
 * field reaches the expected value. assertAffiche checks each digit field together with the image
 * on its view. The teardown pauses any countdown still running.
 */
package com.zalralia.minuterie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MinuterieActivityTest {

	/**
	 * Indexed by digit value, so assertAffiche only accepts values from 0 to 9.
	 */
	private static final int[] CHIFFRES = { R.drawable.zero, R.drawable.un, R.drawable.deux, R.drawable.trois, R.drawable.quatre, R.drawable.cinq, R.drawable.six, R.drawable.sept, R.drawable.huit, R.drawable.neuf };

	private MinuterieActivity activite;
	private AudioManager audio;

	@Before
	public void demarre() {
		// The device's default alarm sound, as a phone has one.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_ALARM_ALERT_URI), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before any test clicks.
		activite = Robolectric.buildActivity(MinuterieActivity.class).setup().get();
		audio = activite.getSystemService(AudioManager.class);
	}

	@After
	public void arrete() {
		// A test that ends while counting, such as leDecompteRetireUneSecondeParTopEnRetenant,
		// would leave the Timer ticking, and one press of imageButton10 pauses it.
		if (!activite.pause) {
			clique(R.id.imageButton10);
		}
	}

	@Test
	public void demarreAvecLesChiffresLesBoutonsEtLaBanniere() {
		assertAffiche(0, 0, 0, 0);
		for (int id : new int[] { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8 }) {
			assertTrue(activite.findViewById(id).hasOnClickListeners());
		}
		assertEquals(R.drawable.boutonpause, imageDuBouton());
		LinearLayout principal = activite.findViewById(R.id.mainLayout);
		// The banner must be the last child of mainLayout.
		assertTrue(principal.getChildAt(principal.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void plusEtMoinsReglentChaqueChiffreEnBouclantSeulementEnPause() {
		// moins wraps 0 to the top value of each digit
		for (int id : new int[] { R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8 }) {
			clique(id);
		}
		// From 00:00, each of buttons 5 to 8 lowers one digit, and 0 wraps to that digit's top: 9,
		// 9, 5, 9.
		assertAffiche(9, 9, 5, 9);
		// plus wraps the top value back to 0
		clique(R.id.imageButton1);
		clique(R.id.imageButton3);
		// Button 1 takes the minutes tens from 9 to 0 and button 3 takes the seconds tens from 5
		// to 0.
		assertAffiche(0, 9, 0, 9);
		clique(R.id.imageButton2);
		clique(R.id.imageButton4);
		assertAffiche(0, 0, 0, 0);
		clique(R.id.imageButton2);
		// 01:00, ready to check borrowing while counting.
		assertAffiche(0, 1, 0, 0);

		clique(R.id.imageButton10);
		// The first tick borrows across every digit: 01:00 becomes 00:59.
		attends(2500, () -> activite.uMin == 0);
		assertAffiche(0, 0, 5, 9);
		clique(R.id.imageButton1);
		// While counting, a plus on the minutes tens leaves it at 0.
		assertEquals(0, activite.dMin);
	}

	@Test
	public void leDecompteRetireUneSecondeParTopEnRetenant() {
		clique(R.id.imageButton1);
		clique(R.id.imageButton10);
		// a second goes each tick, the first one a second after play
		attends(1800, () -> activite.dMin == 0);
		assertAffiche(0, 9, 5, 9);
		// The button shows boutonplay while counting.
		assertEquals(R.drawable.boutonplay, imageDuBouton());
		attends(2500, () -> activite.uSec == 8);
		assertAffiche(0, 9, 5, 8);
	}

	@Test
	public void laPauseGardeLesChiffresEtLaRepriseContinue() {
		clique(R.id.imageButton3);
		clique(R.id.imageButton10);
		// 00:10 becomes 00:09 after one tick.
		attends(2500, () -> activite.uSec == 9);
		clique(R.id.imageButton10);
		assertEquals(R.drawable.boutonpause, imageDuBouton());
		// Pausing keeps 00:09 and brings back the boutonpause image.
		assertAffiche(0, 0, 0, 9);
		clique(R.id.imageButton10);
		attends(2500, () -> activite.uSec == 8);
		assertAffiche(0, 0, 0, 8);
	}

	@Test
	public void aZeroLaSonnerieMonteLeVolumeEtLArretRemetToutEnPlace() {
		audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// Two presses of the seconds units give 00:02, which reaches zero after two ticks, hence
		// the 3500 ms limit.
		clique(R.id.imageButton4);
		clique(R.id.imageButton4);
		clique(R.id.imageButton10);
		attends(3500, () -> activite.ring.r.isPlaying());
		assertAffiche(0, 0, 0, 0);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
		// At zero the ring stream goes from 2 up to 5 and silent mode becomes normal, so the
		// ringtone can be heard.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		clique(R.id.imageButton10);
		assertFalse(activite.ring.r.isPlaying());
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// Stopping the ringtone restores the user's level and mode, and reloads 00:02, the value
		// set before play.
		assertAffiche(0, 0, 0, 2);
	}

	@Test
	public void laSonnerieNeRetientQueLeVolumeDeLUtilisateur() {
		audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
		activite.ring.pp(true);
		// the ringtone ends by itself and the next tick plays it again, at the raised level
		activite.ring.r.stop();
		// This second pp(true) finds the level already raised, so it must not record 5 as the
		// user's level, or pp(false) would restore 5 instead of 2.
		activite.ring.pp(true);
		activite.ring.pp(false);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
		// a level already at 5 or more is left as it is
		audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
		activite.ring.pp(true);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void leMenuOuvreLaFicheDesDeuxAutresApplications() {
		Menu menu = new RoboMenu(activite);
		assertTrue(activite.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertEquals(activite.getString(R.string.funA), menu.findItem(R.id.funA).getTitle());
		assertEquals(activite.getString(R.string.funB), menu.findItem(R.id.funB).getTitle());
		shadowOf(activite).clickMenuItem(R.id.funA);
		Intent fiche = shadowOf(activite).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fiche.getAction());
		assertEquals(Uri.parse("market://details?id=com.zalralia.minuterieB"), fiche.getData());
		shadowOf(activite).clickMenuItem(R.id.funB);
		// Each item opens the store page of another package through an ACTION_VIEW intent.
		assertEquals(Uri.parse("market://details?id=com.zalralia.minuterieC"), shadowOf(activite).getNextStartedActivity().getData());
	}

	@Test
	public void leRetourEstIgnoreTantQueLeDecompteTourne() {
		clique(R.id.imageButton1);
		clique(R.id.imageButton10);
		retour();
		// While counting, back is ignored and the activity keeps running.
		assertFalse(activite.isFinishing());
		clique(R.id.imageButton10);
		retour();
		// Once paused, back finishes the activity.
		assertTrue(activite.isFinishing());
	}

	private void clique(int id) {
		activite.findViewById(id).performClick();
		// Runs what the click posted to the main thread before the test reads any field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void retour() {
		// Both down and up are sent, so the back key is handled whichever event the activity acts
		// on.
		activite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the real Timer tick, running what it posts to the UI thread, until the condition holds. */
	private void attends(long millis, BooleanSupplier condition) {
		// Wall-clock time, since the Timer ticks on its own thread and not on Robolectric's
		// scheduler.
		long limite = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("time out", System.currentTimeMillis() < limite);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Fields changed by work a tick posts to the UI thread only change once the looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int imageDuBouton() {
		// The resource id the button's current drawable was loaded from.
		return shadowOf(((ImageButton) activite.findViewById(R.id.imageButton10)).getDrawable()).getCreatedFromResId();
	}

	/** Checks the fields and the image of each digit, minutes tens first. */
	private void assertAffiche(int dMin, int uMin, int dSec, int uSec) {
		// Compared as text, so a failure shows both times as mm:ss.
		assertEquals("" + dMin + uMin + ":" + dSec + uSec, "" + activite.dMin + activite.uMin + ":" + activite.dSec + activite.uSec);
		int[] vues = { R.id.imageViewDm, R.id.imageViewUm, R.id.imageViewDs, R.id.imageViewUs };
		int[] valeurs = { dMin, uMin, dSec, uSec };
		for (int i = 0; i < 4; i++) {
			ImageView vue = activite.findViewById(vues[i]);
			// Each digit is drawn as the view's background, not as its image.
			assertEquals(CHIFFRES[valeurs[i]], shadowOf(vue.getBackground()).getCreatedFromResId());
		}
	}
}

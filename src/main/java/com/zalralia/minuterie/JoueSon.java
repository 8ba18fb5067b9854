package com.zalralia.minuterie;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the default alarm ringtone on the ring stream, raising that stream's volume and setting
 * the ringer mode to normal while it sounds, and restoring both on stop.
 */
class JoueSon {
	Ringtone r;
	int vol;
	AudioManager audioManager;
	int mode;
	int vib;
	// Vrai tant que le volume d'origine est memorise et reste a restaurer
	boolean volSauve = false;

	private void JoueSon() {
	}

	public void setContext(Context u) {

		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		
		r = RingtoneManager.getRingtone(u, notification);
		audioManager = (AudioManager) u.getSystemService(Context.AUDIO_SERVICE);
	}

	public void pp(boolean p) {
		if (p) {
			if (r.isPlaying() == false) {
				// The volume and ringer mode are saved only on the first start, so a later restart
				// cannot overwrite the user's settings with the raised ones.
				if (!volSauve) {
					vol = audioManager.getStreamVolume(AudioManager.STREAM_RING);
					mode = audioManager.getRingerMode();
					volSauve = true;
				}
				// Below 5 the ring volume is raised to 5; the saved value is put back on stop.
				if(vol < 5){
					audioManager.setStreamVolume(AudioManager.STREAM_RING,5, 0);
				}
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				r.play();
			}
		} else {
			r.stop();
			if (volSauve) {
				audioManager.setStreamVolume(AudioManager.STREAM_RING, vol, 0);
				audioManager.setRingerMode(mode);
				volSauve = false;
			}
		}

	}
}

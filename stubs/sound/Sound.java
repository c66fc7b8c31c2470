/*
 * Stand-in for the sound library's sound: constructed from a file's bytes it is a loaded sample,
 * registered with the mixer under its id; the mixer hands out playing copies that record the
 * pitch, volume and position they are given.
 */
package sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sound {

	private String soundId;
	private String type;
	private byte[] data;
	private float pitch = 1f;
	private float volume = 1f;
	private float x, y, z;
	private boolean playing;

	public Sound(String soundId, String type, InputStream in) throws IOException {
		this.soundId = soundId;
		this.type = type;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		this.data = out.toByteArray();
		SoundMixer.getInstance().register(this);
	}

	Sound(Sound sample) {
		this.soundId = sample.soundId;
		this.type = sample.type;
		this.data = sample.data;
		this.playing = true;
	}

	public String getSoundId() {
		return soundId;
	}

	public String getType() {
		return type;
	}

	public int getLength() {
		return data.length;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public float getPitch() {
		return pitch;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void setLocation(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setPosition(float x, float y, float z) {
		setLocation(x, y, z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

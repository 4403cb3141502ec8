/*
 * Music playback contract: load from a file handle, set looping, play, stop, pause, resume and
 * release.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.files.FileHandle;

public interface IMusicMDI {
	public void SetLooping(boolean looping);
	public boolean IsLooping();
	public void	FromFile (FileHandle file);
	public void	Play();
	public void Stop();
	public void Pause();
	public void Resume();
	public void Release();
}

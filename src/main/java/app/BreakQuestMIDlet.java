/*
 * The start of the game. startApp loads the menus and common resource pools, reads the settings
 * record, stores a default high-score table when there is none, loads the music, builds the
 * full-screen Screen with its eight states, shows "MainMenu" and runs the loop on a thread of its
 * own: one frame of the current state every 20 ms with the milliseconds since the last one. The
 * static members are what the states call: the music switch, the pause handler and the tiled menu
 * background.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AddHighscoreState;
import unnamed.ErrorAppState;
import unnamed.GamePlayState;
import unnamed.GameScreen;
import unnamed.GameSettings;
import unnamed.GameUtil;
import unnamed.LevelLoadState;
import unnamed.LevelSelectScreen;
import unnamed.Logger;
import unnamed.MainMenuState;
import unnamed.MusicPlayer;
import unnamed.ResourceManager;
import unnamed.Screen;
import unnamed.ScreenConfig;
import unnamed.ScrollingMenuState;
import unnamed.SoundManager;
import unnamed.Storage;
import unnamed.d;

// The MIDlet: start, main loop and shared services
public final class BreakQuestMIDlet extends MIDlet implements Runnable {

	public static final short menusResourcesPoolId = 0;

	public static final short commonResourcesPoolId = 2;

	/**
	 * One 20 ms step in the fixed-point format: the time unit of the game's motion.
	 */
	public static final int fp_FIXED_DT = ScreenConfig.fixedOne;

	public static String debugString = "";

	public static boolean musicOn;

	private static BreakQuestMIDlet instance;

	private static GameSettings settings;

	private static Integer music;

	/**
	 * The tiled menu background, drawn once: GameUtil.drawGrid covers 200x240 px, and the host's
	 * drawRGB does not clip at the 176x220 screen's edge, so it is drawn into an image of its size.
	 */
	private static Image menuBackground;

	private Screen screen;

	private boolean running;

	protected void startApp()
	{
		// A MIDlet resumed after pauseApp is already running.
		if (screen != null) {
			return;
		}

		instance = this;

		ResourceManager resources = ResourceManager.getInstance();
		resources.loadPool(null, "/game/menus.res", menusResourcesPoolId);
		resources.loadPool(null, "/game/common.res", commonResourcesPoolId);
		int[] tile = new int[1600];
		((Image) resources.getResource("MAINMENU_BG_TILE", menusResourcesPoolId)).getRGB(tile, 0, 40, 0, 0, 40, 40);
		menuBackground = Image.createImage(200, 240);
		GameUtil.drawGrid(menuBackground.getGraphics(), tile);

		Vector stored = Storage.loadAll("settings", GameSettings.class);
		settings = stored.isEmpty() ? new GameSettings() : (GameSettings) stored.elementAt(0);
		musicOn = settings.isSoundOn();

		if (Storage.loadAll("highscores_1", d.class).isEmpty()) {
			for (int i = 15; i > 0; i--) {
				Storage.store("highscores_1", new d(i * 100));
			}
		}

		try {
			music = SoundManager.getInstance().loadSound("/game/music.wav", 100);
		} catch (Exception exception) {
			Logger.log("No music: " + exception);
		}

		screen = new Screen();
		screen.addState(new MainMenuState("MainMenu", screen, (byte) 0, 0));
		screen.addState(new LevelSelectScreen("LevelSelect", screen, (byte) 1, 0));
		screen.addState(new LevelLoadState("LoadingLevel", screen, (byte) 2, 0));
		screen.addState(new ScrollingMenuState("Help", screen, (byte) 3, 0));
		screen.addState(new GameScreen("GameOver", screen, (byte) 4, 0));
		screen.addState(new GamePlayState("Game", screen, (byte) 5, 0));
		screen.addState(new AddHighscoreState("AddHighscore", screen, (byte) 6, 0));
		screen.addState(new ErrorAppState("ErrorAppState", screen, (byte) 7, 0));

		Display.getDisplay(this).setCurrent(screen);
		screen.showState("MainMenu");
		GameUtil.playMusic(music);

		running = true;
		new Thread(this).start();
	}

	public void run()
	{
		long last = System.currentTimeMillis();

		while (running) {
			long now = System.currentTimeMillis();
			screen.frame((int) (now - last));
			last = now;

			try {
				Thread.sleep(20);
			} catch (InterruptedException exception) {
			}
		}
	}

	protected void pauseApp()
	{
		// The canvas's hideNotify already pauses the current state and the music.
	}

	protected void destroyApp(boolean unconditional)
	{
		running = false;
		MusicPlayer.stop();
	}

	public static void exit()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static void toggleMusic()
	{
		musicOn = !musicOn;

		if (musicOn) {
			GameUtil.playMusic(music);
		} else {
			MusicPlayer.stop();
		}

		settings.setSoundOn(musicOn);
		Storage.store("settings", settings);
	}

	public static void togglePause(boolean isPaused)
	{
		if (isPaused) {
			MusicPlayer.stop();
		} else {
			GameUtil.playMusic(music);
		}
	}

	public static void renderMenuBackground(Graphics g)
	{
		g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

}

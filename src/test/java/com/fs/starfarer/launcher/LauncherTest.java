/*
 * Drives the Swing launcher end to end. Each test opens it through launch(), works its controls on
 * the Swing event thread, and reads back the widgets, LauncherPrefs and ModManager. The tests
 * cover serial entry and activation, the options stage reached by switchToLaunch, the exit paths,
 * the display-mode filter and the mods dialog. close() disposes the view and deletes the mods
 * folder after every test, so mods written by one test cannot reach the next.
 */
package com.fs.starfarer.launcher;

import static com.fs.starfarer.testutil.SwingTestUtil.find;
import static com.fs.starfarer.testutil.SwingTestUtil.flush;
import static com.fs.starfarer.testutil.SwingTestUtil.visibleDialog;
import static com.fs.starfarer.testutil.SwingTestUtil.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.launcher.opengl.LauncherView;
import com.fs.starfarer.testutil.ExitTrap;
import com.fs.starfarer.testutil.SwingTestUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.lwjgl.opengl.DisplayMode;

public class LauncherTest {

	/**
	 * Set by launch() and disposed in close(). It stays null for tests that never open the
	 * launcher, which is why close() checks it.
	 */
	private LauncherView view;
	/**
	 * Counts calls of the listener handed to createLauncher. The options test expects exactly one
	 * call after the play button is clicked.
	 */
	private int played = 0;

	private JFrame launch() throws Exception {
		view = StarfarerLauncherUI.createLauncher(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				played++;
			}
		}, false, null, 0f);
		view.preCenter();
		view.show();
		// Polls until some visible frame holds a LauncherMainPanel, then returns that frame for
		// the test to search.
		waitFor("launcher", () -> SwingTestUtil.visibleFrame(LauncherMainPanel.class) != null);
		return (JFrame) SwingTestUtil.visibleFrame(LauncherMainPanel.class);
	}

	@AfterEach
	public void close() throws Exception {
		if (view != null) view.dispose();
		// Removing the mods folder after every test keeps the mods dialog's "No mods found" start
		// true whatever order the tests run in.
		deleteTree(new File(ModManager.MODS_DIR));
	}

	/**
	 * Returns the first button whose text equals the string exactly, searching the whole root
	 * pane. A missing label fails the test with that label in the message.
	 */
	private static JButton button(JFrame frame, String text) {
		for (JButton b : find(frame.getRootPane(), JButton.class)) {
			if (b.getText().equals(text)) return b;
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Runs doClick on the event thread and waits for it to finish, so the action's effects are in
	 * place when the following assertions run.
	 */
	private static void click(final JButton b) throws Exception {
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/**
	 * Appends '|' after every field, so four empty fields give "||||" and a mismatch shows which
	 * field differs.
	 */
	private static String texts(List<JTextField> fields) {
		StringBuilder sb = new StringBuilder();
		for (JTextField f : fields) sb.append(f.getText()).append('|');
		return sb.toString();
	}

	@Test
	@Timeout(120)
	public void serialFieldsTakeTypingAndPaste() throws Exception {
		JFrame frame = launch();
		assertTrue(frame.isUndecorated());
		assertEquals(597, frame.getContentPane().getWidth());
		assertEquals(373, frame.getContentPane().getHeight());
		List<JTextField> fields = find(frame.getContentPane(), JTextField.class);
		assertEquals(4, fields.size());

		// Inserting straight into each Document exercises the fields' own input rules without key
		// events. "ab1cd" is upper-cased, while the seven-letter "toolong" is refused whole, which
		// leaves field 1 empty rather than truncated.
		fields.get(0).getDocument().insertString(0, "ab1cd", null);
		fields.get(1).getDocument().insertString(0, "toolong", null);
		assertEquals("AB1CD||||", texts(fields));

		// The clipboard holds a header line and two dash-separated codes. After pasting, the
		// fields must hold the upper-cased second code, so neither the header nor the first code
		// line ends up in the fields.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new StringSelection("Codes:\nqqqqq-wwwww-eeeee-rrrrr\nabcde-12345-fghij-67890\n"), null);
		click(button(frame, "click here to paste code"));
		assertEquals("ABCDE|12345|FGHIJ|67890|", texts(fields));

		// Clipboard text with no code in it must leave the code already entered in place rather
		// than clearing the fields.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("no code here"), null);
		click(button(frame, "click here to paste code"));
		assertEquals("ABCDE|12345|FGHIJ|67890|", texts(fields));
	}

	@Test
	@Timeout(120)
	public void activateRefusesWrongEmptyAndBlockedKeys() throws Exception {
		JFrame frame = launch();
		List<JTextField> fields = find(frame.getContentPane(), JTextField.class);
		LauncherMainPanel main = find(frame.getContentPane(), LauncherMainPanel.class).get(0);
		// Every key is entered fresh into cleared fields, and the empty case leaves all four
		// blank. Each key is stored in the "serial" pref as entered, with four blank fields stored
		// as "---". All of them are still refused with the same three-line message.
		for (String key : new String[] { "AAAAA-BBBBB-CCCCC-DDDDD", "", "AG5F5-R6QV1-AGJDG-3EAAA" }) {
			for (JTextField f : fields) f.setText("");
			if (!key.isEmpty()) {
				String[] parts = key.split("-");
				for (int i = 0; i < 4; i++) fields.get(i).setText(parts[i]);
			}
			click(button(frame, "Activate!"));
			assertEquals(key.isEmpty() ? "---" : key, LauncherPrefs.getInstance().getString("serial"));
			List<String> lines = new ArrayList<String>();
			for (JLabel l : find(frame.getContentPane(), JLabel.class)) {
				// Labels of one character or less are skipped, so only the message lines are
				// compared.
				if (l.getText().length() > 1) lines.add(l.getText());
			}
			assertEquals(Arrays.asList("The serial number you entered appears to",
					"be invalid. Please ensure that it matches the",
					"code in your confirmation email and try again."), lines);
			assertFalse(LauncherPrefs.getInstance().isSerialValid());
			// Launch mode is read only after flush(), so a switch queued by the Activate click
			// would have had its chance to take effect.
			flush();
			assertFalse(main.isLaunchMode());
		}
	}

	@Test
	@Timeout(120)
	public void optionsStageStartsFromPrefsAndPlayWritesOnlyChanges() throws Exception {
		LauncherPrefs prefs = LauncherPrefs.getInstance();
		// Running filterDisplayModes on the machine's real modes lets the test pick a resolution
		// that the options box is sure to offer; the last one is taken.
		List<DisplayMode> offered = StarfarerLauncherUI.filterDisplayModes(
				com.fs.graphics.DisplayManager.getInstance().getDisplayModes());
		DisplayMode last = offered.get(offered.size() - 1);
		prefs.setString("resolution", last.getWidth() + "x" + last.getHeight());
		prefs.setBoolean("fullscreen", true);
		prefs.setBoolean("sound", false);
		// Saved before launching so the options stage starts from these values.
		prefs.save();

		JFrame frame = launch();
		view.switchToLaunch();
		final LauncherMainPanel main = find(frame.getContentPane(), LauncherMainPanel.class).get(0);
		waitFor("options stage", () -> main.isLaunchMode());
		StarfarerLauncherUI.OptionsPanel options = StarfarerLauncherUI.getOptionsPanel();
		// The box must hold exactly the filtered modes. The view must report the saved resolution,
		// fullscreen on and sound off.
		assertEquals(offered.size(), options.getResolutionBox().getItemCount());
		assertEquals(last.getWidth() + "x" + last.getHeight(), view.getResolution());
		assertTrue(view.isFullscreen());
		assertFalse(view.isSoundOn());
		assertTrue(frame.getGlassPane().isVisible());

		// java.util.prefs delivers change events on its own dispatch thread, so the list is
		// synchronized and the test sleeps before reading it.
		final List<String> written = Collections.synchronizedList(new ArrayList<String>());
		PreferenceChangeListener listener = new PreferenceChangeListener() {
			public void preferenceChange(PreferenceChangeEvent evt) {
				written.add(evt.getKey());
			}
		};
		prefs.getPreferences().addPreferenceChangeListener(listener);
		// Only sound is changed, turned on here, so it must be the only key written when play is
		// pressed.
		SwingUtilities.invokeAndWait(() -> options.getSoundBox().setSelected(true));
		// The play button is found as the first button carrying an icon, and clicking it must call
		// the launcher's listener once.
		click(find(frame.getContentPane(), JButton.class).stream()
				.filter(b -> b.getIcon() != null).findFirst().get());
		// Gives the prefs dispatch thread time to deliver its events before the listener is
		// removed and the list is read.
		Thread.sleep(500);
		prefs.getPreferences().removePreferenceChangeListener(listener);
		assertEquals(1, played);
		assertEquals(Arrays.asList("sound"), written);
		assertTrue(prefs.getBoolean("sound"));
	}

	@Test
	@Timeout(120)
	public void exitButtonAndEscapeEndTheProgram() throws Throwable {
		final JFrame frame = launch();
		view.switchToLaunch();
		final JComponent box = StarfarerLauncherUI.getOptionsPanel().getResolutionBox();
		final JButton exit = button(frame, "X");
		// Both exit paths run in one event-thread task inside ExitTrap.exitsDuring, which returns
		// the exit statuses it saw. Each attempt catches SecurityException, so the Escape attempt
		// still runs after the exit button's. Both must report status 0.
		List<Integer> exits = ExitTrap.exitsDuring(() -> SwingUtilities.invokeAndWait(() -> {
			try {
				exit.doClick();
			} catch (SecurityException refused) {
			}
			try {
				// The Escape press is handed straight to the resolution box's key listeners
				// instead of going through the event queue, so the box needs no focus.
				KeyEvent escape = new KeyEvent(box, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
				for (KeyListener listener : box.getKeyListeners()) listener.keyPressed(escape);
			} catch (SecurityException refused) {
			}
		}));
		assertEquals(Arrays.asList(0, 0), exits);
	}

	@Test
	@Timeout(120)
	public void displayModeFilterKeepsOnePerSizeAboveFloorSorted() {
		// 800x600, 1024x700 and 1280x720 fall below the size floor, and the repeated 1280x800 is
		// kept once. The kept sizes come out ascending, not in input order.
		List<DisplayMode> modes = Arrays.asList(new DisplayMode(1920, 1080), new DisplayMode(800, 600),
				new DisplayMode(1280, 800), new DisplayMode(1024, 700), new DisplayMode(1024, 768),
				new DisplayMode(1280, 720), new DisplayMode(1280, 800));
		List<String> sizes = new ArrayList<String>();
		for (DisplayMode m : StarfarerLauncherUI.filterDisplayModes(modes)) {
			sizes.add(m.getWidth() + "x" + m.getHeight());
		}
		assertEquals(Arrays.asList("1024x768", "1280x800", "1920x1080"), sizes);
	}

	@Test
	@Timeout(120)
	public void modsDialogListsModsAndKeepsTheChoice() throws Exception {
		JFrame frame = launch();
		view.switchToLaunch();
		final JButton mods = button(frame, "Mods...");
		// The click is posted without waiting and the dialog is then polled for, which leaves the
		// test thread free to inspect and close the dialog.
		SwingUtilities.invokeLater(() -> mods.doClick());
		waitFor("mods dialog", () -> visibleDialog() != null);
		JDialog dialog = visibleDialog();
		// With the mods folder empty, the dialog's first label must begin "No mods found".
		assertTrue(find(dialog.getContentPane(), JLabel.class).get(0).getText().startsWith("No mods found"));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());

		// Each mod is written to its own folder under ModManager.MODS_DIR. Its checkbox must read
		// "name (id)" and start unticked.
		writeMod("a", "{\"id\":\"alpha\",\"name\":\"Alpha Mod\"}");
		writeMod("b", "{\"id\":\"beta\",\"name\":\"Beta\"}");
		SwingUtilities.invokeLater(() -> mods.doClick());
		waitFor("mods dialog", () -> visibleDialog() != null);
		final JDialog second = visibleDialog();
		List<JCheckBox> boxes = find(second.getContentPane(), JCheckBox.class);
		assertEquals("Alpha Mod (alpha)", boxes.get(0).getText());
		assertFalse(boxes.get(0).isSelected() || boxes.get(1).isSelected());
		SwingUtilities.invokeAndWait(() -> boxes.get(0).setSelected(true));
		// Save is the first button in the dialog. Once it closes the dialog, only the ticked mod,
		// identified by its id, must be enabled.
		final JButton save = find(second.getContentPane(), JButton.class).get(0);
		SwingUtilities.invokeLater(() -> save.doClick());
		waitFor("dialog closed", () -> visibleDialog() == null);
		assertEquals(1, ModManager.getInstance().getEnabledMods().size());
		assertEquals("alpha", ModManager.getInstance().getEnabledMods().get(0).getId());
	}

	private static void writeMod(String dir, String json) throws Exception {
		// The folder name is set by the dir argument, while the mod's id and name come only from
		// the JSON text.
		File folder = new File(ModManager.MODS_DIR, dir);
		folder.mkdirs();
		FileWriter out = new FileWriter(new File(folder, "mod_info.json"));
		out.write(json);
		out.close();
	}

	/**
	 * Deletes depth-first. listFiles returns null for a plain file or a missing path, which ends
	 * the recursion. delete() on a missing path just returns false, so an absent mods folder is
	 * fine.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) deleteTree(c);
		}
		file.delete();
	}
}

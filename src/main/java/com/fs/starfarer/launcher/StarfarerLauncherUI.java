/*
 * Builds the borderless Swing launcher window: a serial-entry stage shown first, then an options
 * stage with resolution, fullscreen and sound controls, a play button and a glass-pane overlay
 * holding mods and exit buttons. createLauncher must run before anything else, because it stores
 * the configuration in static fields, loads the font every styling helper reads, and creates the
 * frame that the OptionsPanel constructor installs its glass pane on. A valid serial, or the
 * returned view's switchToLaunch, swaps the serial panel for the options panel on the event
 * thread. The returned LauncherView reads the chosen settings straight from the static options
 * panel. The play button also writes changed choices into LauncherPrefs.
 */
package com.fs.starfarer.launcher;

import com.fs.graphics.DisplayManager;
import com.fs.starfarer.StarfarerLauncher;
import com.fs.starfarer.launcher.opengl.LauncherView;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class StarfarerLauncherUI {

    /**
     * Logs under the StarfarerLauncher class's category, not this class's.
     */
    private static Logger logger = Logger.getLogger(StarfarerLauncher.class);
    private static final int frameWidth = 597;
    private static final int frameHeight = 373;
    public static final Color textColor = new Color(0x93, 0xCB, 0xFB);
    public static final Color hoverColor = new Color(0xD8, 0xF0, 0xFF);
    /**
     * The shared UI state below is assigned once in createLauncher and then read from runnables
     * posted to the event thread, which is why it is volatile.
     */
    private static volatile OptionsPanel optionsPanel;
    private static volatile JPanel centerPanel, topPanel;
    private static volatile SerialKeyPanel serialPanel;
    private static volatile JFrame frame;
    private static volatile LauncherMainPanel mainPanel;
    /**
     * When true, stored preferences neither preset the controls nor get written back when play is
     * pressed.
     */
    private static volatile boolean settingsHidden;
    private static volatile Font orbitronFont;
    /**
     * When non-null, the resolution box offers only this one entry and the display-mode filter is
     * skipped.
     */
    private static volatile String fixedResolution;
    /**
     * Zero means the ratio is computed from the screen size in createResolutionBox.
     */
    private static volatile float aspectRatio;

    /**
     * Turns on the antialiasing rendering hint on the Graphics before delegating to the normal
     * label painting; the text field and button classes below repeat the same pattern.
     */
    private static class AntialiasedLabel extends JLabel {

        public AntialiasedLabel(String text) {
            super(text);
        }

        public void paint(Graphics g) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            super.paint(g);
        }
    }

    private static class AntialiasedTextField extends JTextField {

        public void paint(Graphics g) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            super.paint(g);
        }
    }

    private static class AntialiasedButton extends JButton {

        public AntialiasedButton(String text) {
            super(text);
        }

        public void paint(Graphics g) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            super.paint(g);
        }
    }

    /**
     * Holds four five-character fields separated by dash labels; typing into one fills it and
     * moves focus on to the next through a chain of MaxLengthDocument instances.
     */
    public static class SerialFieldsPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        private JTextField segment1Field;
        private JTextField segment2Field;
        private JTextField segment3Field;
        private JTextField segment4Field;
        private JLabel dash1Label;
        private JLabel dash2Label;
        private JLabel dash3Label;

        public SerialFieldsPanel() {
            setLayout(new FlowLayout());

            segment1Field = new AntialiasedTextField();
            segment2Field = new AntialiasedTextField();
            segment3Field = new AntialiasedTextField();
            segment4Field = new AntialiasedTextField();

            dash1Label = new AntialiasedLabel("-");
            dash2Label = new AntialiasedLabel("-");
            dash3Label = new AntialiasedLabel("-");

            // The panel is made transparent so that the main panel's background shows behind the
            // fields.
            makeTransparent(this);

            styleLabels(dash1Label, dash2Label, dash3Label);
            styleTextFields(segment1Field, segment2Field, segment3Field, segment4Field);
            exitOnEscape(segment1Field, segment2Field, segment3Field, segment4Field,
                    dash1Label, dash2Label, dash3Label);
            selectAllOnFocus(segment1Field, segment2Field, segment3Field, segment4Field);

            // Each document hands focus to the following field once it holds five characters; the
            // last one gets null, so focus stays put when the key is complete.
            segment1Field.setDocument(new MaxLengthDocument(5, segment2Field));
            segment2Field.setDocument(new MaxLengthDocument(5, segment3Field));
            segment3Field.setDocument(new MaxLengthDocument(5, segment4Field));
            segment4Field.setDocument(new MaxLengthDocument(5, null));
            add(segment1Field);
            add(dash1Label);
            add(segment2Field);
            add(dash2Label);
            add(segment3Field);
            add(dash3Label);
            add(segment4Field);
        }

        /**
         * Anything that does not split into exactly four pieces is ignored and the fields keep
         * their text, e.g. "AB-CD" gives two tokens; split also drops trailing empty pieces, so
         * "A-B-C-" gives three. Each setText goes through MaxLengthDocument, so pieces are
         * uppercased, and a piece longer than five characters is refused whole, leaving that field
         * empty.
         */
        public void setSerialKey(String serialKey) {
            String[] tokens = serialKey.split("-");
            if (tokens.length != 4) {
                return;
            }
            segment1Field.setText(tokens[0]);
            segment2Field.setText(tokens[1]);
            segment3Field.setText(tokens[2]);
            segment4Field.setText(tokens[3]);
        }

        /**
         * Always yields three dashes, even when fields are empty, e.g. "---" for four empty
         * fields.
         */
        public String getSerialKey() {
            return String.format("%s-%s-%s-%s",
                    segment1Field.getText(),
                    segment2Field.getText(),
                    segment3Field.getText(),
                    segment4Field.getText());
        }
    }

    /**
     * Reads orbitronFont, so it throws NullPointerException unless createLauncher has already
     * loaded the font.
     */
    public static void styleLabels(JLabel... labels) {
        for (JLabel label : labels) {
            label.setFont(orbitronFont.deriveFont(16f));
            label.setBackground(new Color(0, 0, 0, 0));
            label.setForeground(textColor);
        }
    }

    /**
     * Uses 18 or 20 point depending on the small-font setting; only check boxes get a hover
     * listener that swaps the text color.
     */
    public static void styleComponents(JComponent... components) {
        for (JComponent component : components) {
            if (StarfarerSettings.useSmallLauncherFont()) {
                component.setFont(orbitronFont.deriveFont(18f));
            } else {
                component.setFont(orbitronFont.deriveFont(20f));                
            }
            component.setBackground(new Color(0, 0, 0, 0));
            component.setOpaque(false);
            component.setForeground(textColor);
            // The listener captures the loop variable, so each check box recolors only itself.
            if (component instanceof JCheckBox) {
                component.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        component.setForeground(hoverColor);
                    }
                    public void mouseExited(MouseEvent e) {
                        component.setForeground(textColor);
                    }
                });
            }
        }
    }

    /**
     * makeTransparent runs first because it also clears the foreground; the following lines
     * restore a visible text color and add a line border in the same color. The fully transparent
     * disabled text color hides the text of a disabled field.
     */
    private static void styleTextFields(JTextField... fields) {
        for (JTextField field : fields) {
            makeTransparent(field);
            field.setFont(orbitronFont.deriveFont(16f));
            field.setBackground(new Color(0, 0, 0, 0));
            field.setForeground(textColor);
            field.setBorder(BorderFactory.createLineBorder(textColor));
            field.setPreferredSize(new Dimension(80, 25));
            field.setSelectionColor(Color.white);
            field.setDisabledTextColor(new Color(0, 0, 0, 0));
            field.setCaretColor(Color.white);
        }
    }

    /**
     * The icon is cleared here, so a caller that wants an image must set it after this call, as
     * OptionsPanel does for the play button. Every call adds another hover listener, so styling
     * one button twice leaves two listeners.
     */
    public static void styleButtons(JButton... buttons) {
        for (JButton button : buttons) {
            button.setIcon(null);
            button.setFont(orbitronFont);
            button.setBackground(new Color(0, 0, 0, 0));
            button.setForeground(textColor);
            button.setBorder(null);
            button.setContentAreaFilled(false);
            button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    button.setForeground(hoverColor);
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    button.setForeground(textColor);
                }
            });
        }
    }

    /**
     * A GridBagLayout with default constraints centers its single child at its preferred size
     * instead of stretching it to fill the cell, which is why every sized component is wrapped
     * this way.
     */
    public static JPanel wrapInPanel(JComponent component) {
        JPanel panel = new JPanel(new GridBagLayout());
        makeTransparent(panel);
        panel.add(component);
        return panel;
    }

    public static JPanel wrapLeftAligned(JComponent component) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(component, c);
        return panel;
    }

    /**
     * With the whole text selected on focus, the next typed or pasted text replaces it; losing
     * focus collapses the selection to offset zero.
     */
    public static void selectAllOnFocus(JTextField... fields) {
        for (final JTextField f : fields) {
            f.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                    f.selectAll();
                }

                public void focusLost(FocusEvent e) {
                    f.select(0, 0);
                }
            });
        }
    }

    /**
     * Key listeners fire only on the focused component, so each interactive component must
     * register its own; Escape ends the JVM at once, without saving any preferences.
     */
    public static void exitOnEscape(JComponent... fields) {
        for (JComponent f : fields) {
            f.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        System.exit(0);
                    }
                }

                public void keyReleased(KeyEvent e) {
                }
            });
        }
    }

    /**
     * First stage of the launcher: the serial fields in the center, a paste button on top, and the
     * activate button above three message lines at the bottom.
     */
    public static class SerialKeyPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        private SerialFieldsPanel serialFieldsPanel;
        private JButton pasteButton;
        private JButton activateButton;
        private JLabel messageLine1;
        private JLabel messageLine2;
        private JLabel messageLine3;

        public SerialKeyPanel() {
            setLayout(new BorderLayout());
            makeTransparent(this);
            setPreferredSize(new Dimension(597, 155));
            serialFieldsPanel = new SerialFieldsPanel();
            pasteButton = new AntialiasedButton("click here to paste code");
            activateButton = new AntialiasedButton("Activate!");
            messageLine1 = new JLabel();
            messageLine2 = new JLabel();
            messageLine3 = new JLabel();
            styleLabels(messageLine1, messageLine2, messageLine3);
            styleButtons(pasteButton, activateButton);

            JPanel messagePanel = new JPanel(new GridLayout(3, 1));
            makeTransparent(messagePanel);
            messagePanel.setPreferredSize(new Dimension(450, 65));
            messagePanel.add(wrapInPanel(messageLine1));
            messagePanel.add(wrapInPanel(messageLine2));
            messagePanel.add(wrapInPanel(messageLine3));

            // The message panel and labels get the Escape handler too, although labels normally do
            // not take focus.
            exitOnEscape(pasteButton, activateButton, messagePanel, messageLine1, messageLine2, messageLine3);
            pasteButton.setFont(orbitronFont.deriveFont(16f));
            activateButton.setFont(orbitronFont.deriveFont(20f));
            pasteButton.setPreferredSize(new Dimension(260, 20));
            activateButton.setPreferredSize(new Dimension(150, 25));


            add(wrapInPanel(serialFieldsPanel), BorderLayout.CENTER);
            add(wrapInPanel(pasteButton), BorderLayout.NORTH);
            BorderLayout bl = new BorderLayout();
            bl.setVgap(5);
            JPanel buttonPanel = new JPanel(bl);
            makeTransparent(buttonPanel);
            buttonPanel.add(wrapInPanel(activateButton), BorderLayout.NORTH);
            buttonPanel.add(wrapInPanel(messagePanel), BorderLayout.SOUTH);
            add(wrapInPanel(buttonPanel), BorderLayout.SOUTH);

            // Pulls the first serial-shaped text out of the clipboard and splits it into the four
            // fields.
            pasteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String clip = getClipboardText();
                    // DOTALL and case-insensitive flags let the surrounding .* cross line breaks,
                    // and because the leading .* is greedy, the last match in the text is taken
                    // when the clipboard holds several. Example: "Your
                    // code:\nabcde-12345-fghij-67890\n" yields "abcde-12345-fghij-67890", shown
                    // uppercased by the field documents; an empty or non-matching clipboard leaves
                    // the fields unchanged.
                    Pattern p = Pattern.compile("(?is).*((\\w{5})-(\\w{5})-(\\w{5})-(\\w{5})).*");
                    Matcher m = p.matcher(clip);
                    if (m.find()) {
                        String serial = m.group(1);
                        serialFieldsPanel.setSerialKey(serial);
                    }
                }
            });
            activateButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The key is stored in LauncherPrefs before the check, and isSerialValid
                    // judges the stored value, so an invalid key is stored too.
                    LauncherPrefs.getInstance().setSerialKey(serialFieldsPanel.getSerialKey());
                    if (!LauncherPrefs.getInstance().isSerialValid()) {
                        messageLine1.setText("The serial number you entered appears to");
                        messageLine2.setText("be invalid. Please ensure that it matches the");
                        messageLine3.setText("code in your confirmation email and try again.");
                    } else {
                        // Clears any earlier error text before moving on to the options stage.
                        messageLine1.setText("");
                        messageLine2.setText("");
                        messageLine3.setText("");
                        switchToLaunchMode();
                    }
                }
            });
        }
    }

    /**
     * Runs on the event thread. It replaces the serial panel with the options panel, shrinks the
     * top spacer from 75 to 25 pixels, shows the glass pane with the mods and exit buttons that
     * createLauncher hid, and repacks so the frame takes its new size. Focus then goes to the
     * resolution box.
     */
    public static void switchToLaunchMode() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mainPanel.remove(centerPanel);
                mainPanel.add(wrapInPanel(optionsPanel), BorderLayout.CENTER);
                mainPanel.setLaunchMode(true);
                topPanel.setPreferredSize(new Dimension(frameWidth, 25));
                frame.getGlassPane().setVisible(true);
                frame.pack();
                optionsPanel.getResolutionBox().requestFocus();
            }
        });
    }

    /**
     * Fills the resolution box from the filtered display modes, or with the single fixed
     * resolution, and preselects a 1280-wide mode. As a side effect it also passes the aspect
     * ratio to StarfarerSettings.
     */
    private static JComboBox createResolutionBox() {
        JComboBox box = new JComboBox();
        box.setMaximumRowCount(6);

        // Every mode is logged before filtering, so the log shows what the driver reported even
        // when most modes are dropped.
        List<DisplayMode> modes = DisplayManager.getInstance().getDisplayModes();
        for (DisplayMode mode : modes) {
            logger.info("Found display mode: " + mode.getWidth() + "x" + mode.getHeight()
                    + ", " + mode.getFrequency() + "Hz, " + mode.getBitsPerPixel() + "bpp");
        }

        int count = 0;
        int idx = -1;
        int bestScore = 0;
        if (fixedResolution == null) {
            modes = filterDisplayModes(modes);
            if (modes.isEmpty()) {
                // Thrown when no reported mode is at least 1024x768, so the launcher cannot be
                // built at all.
                throw new RuntimeException("No valid display modes found. Stafarer requires at least a 1024x768 screen to run.");
            }
            for (DisplayMode mode : modes) {
                String res = mode.getWidth() + "x" + mode.getHeight();
                box.addItem(res);
                count++;

                // Picks the 1280-wide mode with the greatest height not above 800, e.g. from
                // 1280x720, 1280x800 and 1280x1024 it picks 1280x800; count - 1 is the index of
                // the item just added. If none qualifies, idx stays -1 and the combo box's default
                // selection, its first item, remains.
                if ((mode.getWidth() == 1280) && (mode.getHeight() > bestScore) && mode.getHeight() <= 800) {
                    bestScore = mode.getHeight();
                    idx = count - 1;
                }
            }
        } else {
            box.addItem(fixedResolution);
            count++;
        }

        if (idx >= 0) {
            box.setSelectedIndex(idx);
        }

        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        float aspectRatio;
        // A non-zero ratio passed to createLauncher wins; otherwise the screen size is used, e.g.
        // 1920x1080 gives about 1.778.
        if (StarfarerLauncherUI.aspectRatio != 0) {
            aspectRatio = StarfarerLauncherUI.aspectRatio;
        } else {
            aspectRatio = ((float) size.width) / ((float) size.height);
        }
        StarfarerSettings.getInstance().setAspectRatio(aspectRatio);
        return box;
    }

    // Keeps one mode per resolution of at least 1024x768, sorted by width, then height.
    public static List<DisplayMode> filterDisplayModes(List<DisplayMode> modes) {
        // Keyed by the "WxH" string, so modes that differ only in refresh rate or color depth
        // compete for one slot.
        Map<String, DisplayMode> highest = new HashMap<String, DisplayMode>();
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

        int maxWidth = 10000000;
        int currentWidth = Display.getWidth();
        
        for (DisplayMode mode : modes) {
            if (mode.getWidth() < 1024 || mode.getHeight() < 768) {
                continue; // We don't support less than that
            }
            
            if (mode.getWidth() > maxWidth) {
                continue;
            }

            String key = mode.getWidth() + "x" + mode.getHeight();
            DisplayMode currentHighestForRes = highest.get(key);

            // A mode replaces the stored one for its resolution whenever its refresh rate is at
            // least as high, so among equal rates the later mode in the input wins. Example:
            // 1280x800 at 60 Hz and 32 bpp followed by 75 Hz and 16 bpp keeps the 75 Hz mode.
            boolean bppHigherOrEqual = currentHighestForRes == null || mode.getBitsPerPixel() >= currentHighestForRes.getBitsPerPixel();
            boolean freqHigherOrEqual = currentHighestForRes == null || mode.getFrequency() >= currentHighestForRes.getFrequency();
            if (freqHigherOrEqual || (freqHigherOrEqual && bppHigherOrEqual)) {
                highest.put(key, mode);
            }
        }

        // HashMap values come out in no defined order, hence the sort that follows; subtraction
        // cannot overflow at screen-sized dimensions.
        List<DisplayMode> result = new ArrayList<DisplayMode>(highest.values());

        Collections.sort(result, new Comparator<DisplayMode>() {
            public int compare(DisplayMode a, DisplayMode b) {
                int widthDiff = a.getWidth() - b.getWidth();
                if (widthDiff != 0) {
                    return widthDiff;
                }
                return a.getHeight() - b.getHeight();
            }
        });
        return result;
    }

    /**
     * Second stage of the launcher. The constructor needs frame to exist already, because it
     * replaces the frame's glass pane; createLauncher builds the frame first for that reason.
     */
    public static class OptionsPanel extends JPanel implements ActionListener {

        private static final long serialVersionUID = 1L;
        private JComboBox resolutionBox;
        private JCheckBox fullscreenBox;
        private JCheckBox soundBox;
        private JButton playButton;
        private JButton exitButton;
        private JButton modsButton;

        public OptionsPanel(ActionListener listener) throws IOException {
            makeTransparent(this);
            resolutionBox = createResolutionBox();
            // When settings are shown, the stored resolution is selected if the box has it.
            // Otherwise the last item, the largest after the width-then-height sort, is selected,
            // which overrides the 1280-wide preselection. Example: stored "1600x900" not offered,
            // items ending in "1920x1200", so 1920x1200 is chosen. With a fixed resolution the
            // last item is that single entry.
            if (!settingsHidden) {
                String resolution = LauncherPrefs.getInstance().getString("resolution");

                boolean foundMatch = false;
                for (int i = 0; i < resolutionBox.getItemCount(); i++) {
                    String item = (String) resolutionBox.getItemAt(i);

                    if (item == null) {
                        continue;
                    }
                    if (item.equals(resolution)) {
                        resolutionBox.setSelectedIndex(i);
                        foundMatch = true;
                        break;
                    }
                }

                if (!foundMatch) {
                    resolutionBox.setSelectedIndex(resolutionBox.getItemCount() - 1);
                }
            }

            // With settings hidden, both check boxes start unchecked whatever is stored.
            boolean startFullscreen = !settingsHidden && LauncherPrefs.getInstance().getBoolean("fullscreen");
            boolean startSound = !settingsHidden && LauncherPrefs.getInstance().getBoolean("sound");
            fullscreenBox = new JCheckBox("fullscreen", startFullscreen) {
                public void paint(Graphics g) {
                    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                    super.paint(g);
                }
            };

            soundBox = new JCheckBox("sound", startSound) {
                public void paint(Graphics g) {
                    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                    super.paint(g);
                }
            };
            // The play button has no text of its own; its look comes from the images set below.
            // Both this panel and the caller's listener are notified on a click.
            playButton = new JButton("");
            playButton.addActionListener(this);
            playButton.addActionListener(listener);

            exitButton = new JButton("X");
            exitButton.addActionListener(this);

            modsButton = new JButton("Mods...");
            modsButton.addActionListener(this);
            resolutionBox.setPreferredSize(new Dimension(200, 32));
            fullscreenBox.setPreferredSize(new Dimension(150, 32));
            soundBox.setPreferredSize(new Dimension(150, 32));
            playButton.setPreferredSize(new Dimension(160, 36));
            modsButton.setPreferredSize(new Dimension(120, 70));
            exitButton.setPreferredSize(new Dimension(40, 40));

            makeTransparent(resolutionBox);
            styleComponents(resolutionBox, fullscreenBox, soundBox);
            styleButtons(playButton, modsButton, exitButton);

            // Dims the exit button's text; the hover listener added by styleButtons resets it to
            // the opaque textColor on mouse exit.
            exitButton.setForeground(new Color(0x93, 0xCB, 0xFB, 155));
            resolutionBox.setFont(orbitronFont.deriveFont(16f));
            modsButton.setFont(orbitronFont.deriveFont(16f));
            exitButton.setFont(orbitronFont.deriveFont(16f).deriveFont(Font.BOLD));

            // Read failures surface as the IOException the constructor declares.
            ImageIcon icon = new ImageIcon(LoadingUtils.loadImage("graphics/ui/play_button0.png"));
            final ImageIcon pressedIcon = new ImageIcon(LoadingUtils.loadImage("graphics/ui/play_button1.png"));
            // The icons are set after styleButtons, which clears icons.
            playButton.setIcon(icon);
            playButton.setPressedIcon(pressedIcon);

            // Hovering shows the pressed image and leaving restores the normal one, so the button
            // looks pressed while the pointer is over it.
            playButton.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    playButton.setIcon(pressedIcon);
                }
                public void mouseExited(MouseEvent e) {
                    playButton.setIcon(icon);
                }
            });
            playButton.setFont(orbitronFont.deriveFont(20f));

            // Runs after makeTransparent and styleComponents, so the combo box ends up with a
            // black background.
            resolutionBox.setBackground(Color.black);

            exitOnEscape(resolutionBox, fullscreenBox, soundBox, playButton, modsButton, exitButton);

            setLayout(new BorderLayout());

            // The center holds a three-row grid (resolution, fullscreen, sound) with the play
            // button below it, 21 pixels apart.
            JPanel checkboxPanel = new JPanel();
            JPanel gridPanel = new JPanel();
            makeTransparent(checkboxPanel, gridPanel);

            checkboxPanel.setLayout(new BorderLayout());
            gridPanel.setLayout(new GridLayout(3, 1));
            gridPanel.add(resolutionBox);
            gridPanel.add(wrapInPanel(fullscreenBox));
            gridPanel.add(wrapInPanel(soundBox));

            checkboxPanel.add(gridPanel, BorderLayout.CENTER);
            checkboxPanel.add(wrapInPanel(playButton), BorderLayout.SOUTH);
            ((BorderLayout) checkboxPanel.getLayout()).setVgap(21);

            add(checkboxPanel, BorderLayout.CENTER);

            // The glass pane overlays the whole frame: the mods button is centered at the bottom
            // and the exit button sits at the top right. createLauncher hides it again until
            // switchToLaunchMode shows it, so these buttons appear only in the options stage.
            JPanel glassPanel = new JPanel();
            StarfarerLauncherUI.makeTransparent(glassPanel);
            frame.setGlassPane(glassPanel);
            glassPanel.setVisible(true);
            glassPanel.setLayout(new BorderLayout(0, 0));
            glassPanel.add(wrapInPanel(modsButton), BorderLayout.SOUTH);

            JPanel exitButtonPanel = new JPanel(new BorderLayout());
            makeTransparent(exitButtonPanel);
            exitButtonPanel.add(exitButton, BorderLayout.EAST);
            glassPanel.add(exitButtonPanel, BorderLayout.NORTH);
        }

        public JComboBox getResolutionBox() {
            return resolutionBox;
        }

        public JCheckBox getFullscreenBox() {
            return fullscreenBox;
        }

        public JCheckBox getSoundBox() {
            return soundBox;
        }

        /**
         * For play, only values that differ from the stored ones are written, and an empty
         * resolution is never stored; with settings hidden nothing is written. Exit ends the JVM
         * at once.
         */
        public void actionPerformed(ActionEvent event) {
            if (event.getSource() == playButton) {
                if (!settingsHidden) {
                    String resolution = (String) resolutionBox.getSelectedItem();
                    boolean fullscreen = fullscreenBox.getModel().isSelected();
                    boolean sound = soundBox.getModel().isSelected();

                    if (resolution != null) {
                        String oldResolution = LauncherPrefs.getInstance().getString("resolution");
                        if (resolution != null && !resolution.equals("") && (oldResolution == null || !oldResolution.equals(resolution))) {
                            LauncherPrefs.getInstance().setString("resolution", resolution);
                        }
                    }
                    if (fullscreen != LauncherPrefs.getInstance().getBoolean("fullscreen")) {
                        LauncherPrefs.getInstance().setBoolean("fullscreen", fullscreen);
                    }
                    if (sound != LauncherPrefs.getInstance().getBoolean("sound")) {
                        LauncherPrefs.getInstance().setBoolean("sound", sound);
                    }
                }
            } else if (event.getSource() == modsButton) {
                ModsDialog dlg;
                dlg = new ModsDialog(frame);
                dlg.show();
                dlg.repaint();
            } else if (event.getSource() == exitButton) {
                System.exit(0);
            }
        }
    }

    /**
     * The foreground also becomes fully transparent, which hides a component's text, so the
     * styling helpers always set a foreground after calling this.
     */
    public static void makeTransparent(JComponent... components) {
        for (JComponent component : components) {
            component.setBackground(new Color(0, 0, 0, 0));
            component.setForeground(new Color(0, 0, 0, 0));
            component.setOpaque(false);
        }
    }

    /**
     * A document that refuses any insertion that would push its length past maxLength, uppercases
     * what it accepts, and moves focus to nextField once it is full. upperCase is never changed in
     * this code.
     */
    public static class MaxLengthDocument extends PlainDocument {

        private static final long serialVersionUID = 1L;
        private int maxLength;
        private boolean upperCase = true;
        private JComponent nextField = null;

        MaxLengthDocument(int maxLength, JComponent nextField) {
            this.maxLength = maxLength;
            this.nextField = nextField;
        }

        @Override
        public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
            if (s == null)
                return;

            // An insertion is refused whole, never truncated. Example: the field holds "ABC" and
            // "DEFG" is pasted, 3 + 4 = 7 > 5, so nothing is inserted. Typing over a full, fully
            // selected field still works, because the selection is removed before the insert.
            if ((getLength() + s.length()) <= maxLength) {
                if (upperCase)
                    s = s.toUpperCase();
                super.insertString(offset, s, a);

                // Focus moves only when the length is exactly maxLength after the insert, so a
                // field that reaches five characters hands focus on immediately.
                if (nextField != null && getLength() == maxLength) {
                    nextField.requestFocus();
                }
            }
        }
    }

    /**
     * Returns null until createLauncher has built the panel.
     */
    public static OptionsPanel getOptionsPanel() {
        return optionsPanel;
    }

    /**
     * Must be called before any other member of this class that touches the UI. It stores the
     * configuration, loads the font, builds the frame with the serial stage in place and the
     * options panel ready, and returns a view that the caller uses to size, show, switch and query
     * the window.
     */
    public static LauncherView createLauncher(ActionListener listener, boolean settingsHidden, String fixedResolution, float aspectRatio)
            throws FontFormatException, IOException {
        StarfarerLauncherUI.settingsHidden = settingsHidden;
        StarfarerLauncherUI.fixedResolution = fixedResolution;
        StarfarerLauncherUI.aspectRatio = aspectRatio;

        // Loaded from the bundled TrueType file and then derived at 20 point; the later bold
        // derivation keeps the size because the transform's scale is 1.
        InputStream fontStream = LoadingUtils.openStream("graphics/fonts/orbitron-light.ttf");
        try {
            orbitronFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
        } finally {
            fontStream.close();
        }
        orbitronFont = orbitronFont.deriveFont(Font.TRUETYPE_FONT, 20f);
        AffineTransform af = AffineTransform.getScaleInstance(1, 1);
        // The translation shifts every glyph drawn with this font two units down.
        af.translate(0, 2);
        orbitronFont = orbitronFont.deriveFont(Font.BOLD, af);

        frame = new JFrame("Starsector 0.95a-RC15");
        frame.setUndecorated(true);
        frame.getContentPane().setLayout(new BorderLayout());
        // The content pane's preferred size is what pack uses, so the frame becomes 597x373 plus
        // no decorations, since it is undecorated.
        frame.getContentPane().setPreferredSize(new Dimension(frameWidth, frameHeight));

        BufferedImage bi = LoadingUtils.loadImage("graphics/ui/s_icon32.png");
        frame.setIconImage(bi);

        mainPanel = new LauncherMainPanel(frame);
        mainPanel.setLayout(new BorderLayout());
        frame.getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.setBounds(
                0, 0, frameWidth, frameHeight);

        topPanel = new JPanel();
        makeTransparent(topPanel);
        // A 75-pixel spacer (373 - 298) above the serial stage; switchToLaunchMode later shrinks it
        // to 25.
        topPanel.setPreferredSize(new Dimension(frameWidth, frameHeight - 298));
        mainPanel.add(topPanel, BorderLayout.NORTH);

        serialPanel = new SerialKeyPanel();
        centerPanel = wrapInPanel(serialPanel);
        mainPanel.add(centerPanel, BorderLayout.CENTER);


        // Built now but not yet added; its constructor has already replaced the frame's glass
        // pane.
        optionsPanel = new OptionsPanel(listener);

        // Covers Escape when the frame itself, rather than a child component, holds keyboard
        // focus.
        frame.addKeyListener(
                new KeyListener() {
                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            System.exit(0);
                        }
                    }

                    public void keyReleased(KeyEvent e) {
                    }
                });

        frame.addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });

        // OptionsPanel left its glass pane visible; hiding it here keeps the mods and exit buttons
        // out of the serial stage.
        frame.getGlassPane().setVisible(false);
        frame.addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
        // Each getter reads the live component state at call time, so values reflect whatever the
        // user has selected so far.
        return new LauncherView() {
            public void focusOnFirstInputField() {
                StarfarerLauncherUI.focusFirstInputField();
            }

            public void focusOnResComboBox() {
                StarfarerLauncherUI.focusResolutionBox();
            }

            public String getResolution() {
                return (String) getOptionsPanel().getResolutionBox().getSelectedItem();
            }

            public boolean isFullscreen() {
                return getOptionsPanel().getFullscreenBox().getModel().isSelected();
            }

            public boolean isSoundOn() {
                return getOptionsPanel().getSoundBox().getModel().isSelected();
            }

            public void dispose() {
                frame.setVisible(false);
                frame.dispose();
            }

            public int getWidth() {
                return frame.getSize().width;
            }

            public int getHeight() {
                return frame.getSize().height;
            }

            public void setLocation(int x, int y) {
                frame.setLocation(x, y);
            }

            // Packing first lets getWidth and getHeight report the final size before the caller
            // positions the frame.
            public void preCenter() {
                frame.pack();
            }

            public void show() {
                frame.setVisible(true);
            }

            public void switchToLaunch() {
                switchToLaunchMode();
            }


        };
    }

    /**
     * Posted to the event thread so the focus request runs after pending layout work; it reaches
     * into the nested panels' private fields, which the enclosing class is allowed to do.
     */
    public static void focusFirstInputField() {
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        serialPanel.serialFieldsPanel.segment1Field.requestFocus();
                    }
                });
    }

    public static void focusResolutionBox() {
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        optionsPanel.getResolutionBox().requestFocus();
                    }
                });
    }

    /**
     * Returns an empty string when the clipboard is empty, holds no text, or fails to deliver it;
     * errors are printed rather than thrown, so callers always get a non-null string.
     */
    public static String getClipboardText() {
        String result = "";
        Toolkit tk = Toolkit.getDefaultToolkit();
        Transferable clipboardContent = tk.getSystemClipboard().getContents(null);

        boolean hasTransferableText = clipboardContent != null
                && clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor);

        if (hasTransferableText) {
            try {
                result = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
            } catch (UnsupportedFlavorException e) {
                System.out.println(e);
                e.printStackTrace();
            } catch (IOException e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }
        return result;
    }

}

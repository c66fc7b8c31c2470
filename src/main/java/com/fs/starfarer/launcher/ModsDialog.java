/*
 * Lists the mods found in the game folder with a check box each for whether it is enabled; Save
 * keeps the choice on disk through ModManager and closes the dialog, Cancel closes it unchanged.
 */
package com.fs.starfarer.launcher;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ModsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(ModsDialog.class);

	private Map<String, JCheckBox> boxes = new LinkedHashMap<String, JCheckBox>();

	public ModsDialog(JFrame owner) {
		super(owner, "Mods", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		ModManager manager = ModManager.getInstance();
		List<ModManager.ModSpec> mods = manager.getMods();
		Set<String> enabled = manager.getEnabledIds();

		JPanel list = new JPanel(new GridLayout(0, 1));
		list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if (mods.isEmpty()) {
			list.add(new JLabel("No mods found in the " + ModManager.MODS_DIR + " folder."));
		}
		for (ModManager.ModSpec spec : mods) {
			JCheckBox box = new JCheckBox(spec.getName() + " (" + spec.getId() + ")", enabled.contains(spec.getId()));
			boxes.put(spec.getId(), box);
			list.add(box);
		}

		JButton save = new JButton("Save");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAndClose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		save.setEnabled(!mods.isEmpty());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(save);
		buttons.add(cancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(list, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void saveAndClose() {
		Set<String> ids = new LinkedHashSet<String>();
		for (Map.Entry<String, JCheckBox> entry : boxes.entrySet()) {
			if (entry.getValue().isSelected()) ids.add(entry.getKey());
		}
		try {
			ModManager.getInstance().setEnabledIds(ids);
			dispose();
		} catch (IOException e) {
			log.error("Could not save the enabled mods", e);
			JOptionPane.showMessageDialog(this, "Could not save the enabled mods: " + e.getMessage());
		}
	}
}

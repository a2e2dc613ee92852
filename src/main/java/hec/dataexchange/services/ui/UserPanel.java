package hec.dataexchange.services.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import rma.swing.RmaJPanel;
import rma.swing.RmaJTextField;

public class UserPanel extends RmaJPanel
{
	private final UserPanel _panel;
	private JLabel _userLabel;
	private RmaJTextField _userField;
	private JLabel _passLabel;
	private JPasswordField _passField;

	public UserPanel()
	{
		super(new GridBagLayout());
		buildComponents();
		_panel = this;
	}

	/**
	 * Adds all four components in one row, columns 0 to 3. Called from the constructor; calling it
	 * again adds a second set of components to the same grid cells.
	 */
	public void buildComponents()
	{
		_userLabel = new JLabel("User:");
		GridBagConstraints uLConstraints = new GridBagConstraints();
		uLConstraints.fill = GridBagConstraints.HORIZONTAL;
		uLConstraints.insets = new Insets(4, 2, 2, 4);
		uLConstraints.gridx = 0;
		uLConstraints.gridy = 0;
		uLConstraints.weightx = 0;
		uLConstraints.weighty = 0;
		add(_userLabel, uLConstraints);

		_userField = new RmaJTextField();
		_userField.setEditable(true);
		_userField.setText("");
		// Sets only the preferred width; fill and weight let the field stretch past it.
		_userField.setColumns(8);
		GridBagConstraints urfConstraints = new GridBagConstraints();
		urfConstraints.fill = GridBagConstraints.HORIZONTAL;
		urfConstraints.insets = new Insets(4, 2, 2, 4);
		urfConstraints.gridx = 1;
		urfConstraints.gridy = 0;
		urfConstraints.weightx = 1;
		urfConstraints.weighty = 0;
		add(_userField, urfConstraints);

		_passLabel = new JLabel("Password:");
		GridBagConstraints pcsConstraints = new GridBagConstraints();
		pcsConstraints.fill = GridBagConstraints.HORIZONTAL;
		pcsConstraints.insets = new Insets(4, 2, 2, 4);
		pcsConstraints.gridx = 2;
		pcsConstraints.gridy = 0;
		pcsConstraints.weightx = 0;
		pcsConstraints.weighty = 0;
		add(_passLabel, pcsConstraints);

		_passField = new JPasswordField();
		_passField.setEditable(true);
		_passField.setText("");
		_passField.setColumns(4);
		_passField.setEchoChar('*');
		GridBagConstraints pcfConstraints = new GridBagConstraints();
		pcfConstraints.fill = GridBagConstraints.HORIZONTAL;
		pcfConstraints.insets = new Insets(4, 2, 2, 4);
		pcfConstraints.gridx = 3;
		pcfConstraints.gridy = 0;
		// Extra horizontal space is split by weight, so the user field grows twice as fast as the
		// password field (1 vs 0.5) and the labels keep their preferred width.
		pcfConstraints.weightx = 0.5;
		pcfConstraints.weighty = 0;
		add(_passField, pcfConstraints);
	}

	public String getUser()
	{
		return _userField.getText();
	}

	public String getPassWd()
	{
		// Returns the typed password as a String in clear text; an empty field gives "".
		return _passField.getText();
	}

}

/*
 * Builds a one-row login form: a user name field and a masked password field, each with a label,
 * placed by a grid bag layout. The constructor sets the layout and then adds all four components,
 * so callers only read the typed values back through the two getters.
 */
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
		// The grid bag layout must be set before buildComponents runs, since each add call passes
		// GridBagConstraints that only this layout uses.
		super(new GridBagLayout());
		buildComponents();
		_panel = this;
	}

	public void buildComponents()
	{
		_userLabel = new JLabel("User:");
		GridBagConstraints userLabelConstraints = new GridBagConstraints();
		userLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		userLabelConstraints.insets = new Insets(4, 2, 2, 4);
		userLabelConstraints.gridx = 0;
		userLabelConstraints.gridy = 0;
		userLabelConstraints.weightx = 0;
		userLabelConstraints.weighty = 0;
		add(_userLabel, userLabelConstraints);

		_userField = new RmaJTextField();
		_userField.setEditable(true);
		_userField.setText("");
		_userField.setColumns(8);
		GridBagConstraints userFieldConstraints = new GridBagConstraints();
		userFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		userFieldConstraints.insets = new Insets(4, 2, 2, 4);
		userFieldConstraints.gridx = 1;
		userFieldConstraints.gridy = 0;
		// This weight of 1 and the password field's 0.5 split spare width two to one: 30 extra
		// pixels give the user field 20 and the password field 10, while the labels, at weight 0,
		// keep their preferred width.
		userFieldConstraints.weightx = 1;
		userFieldConstraints.weighty = 0;
		add(_userField, userFieldConstraints);

		_passLabel = new JLabel("Password:");
		GridBagConstraints passLabelConstraints = new GridBagConstraints();
		passLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		passLabelConstraints.insets = new Insets(4, 2, 2, 4);
		passLabelConstraints.gridx = 2;
		passLabelConstraints.gridy = 0;
		passLabelConstraints.weightx = 0;
		passLabelConstraints.weighty = 0;
		add(_passLabel, passLabelConstraints);

		_passField = new JPasswordField();
		_passField.setEditable(true);
		_passField.setText("");
		_passField.setColumns(4);
		// Each typed character is shown as an asterisk.
		_passField.setEchoChar('*');
		GridBagConstraints passFieldConstraints = new GridBagConstraints();
		passFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		passFieldConstraints.insets = new Insets(4, 2, 2, 4);
		passFieldConstraints.gridx = 3;
		passFieldConstraints.gridy = 0;
		passFieldConstraints.weightx = 0.5;
		passFieldConstraints.weighty = 0;
		add(_passField, passFieldConstraints);
	}

	public String getUser()
	{
		return _userField.getText();
	}

	public String getPassWd()
	{
		// Returns the typed password as a String; an empty field gives an empty string.
		return _passField.getText();
	}

}

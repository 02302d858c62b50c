/*
 * Collects FTP connection settings in a modal Swing dialog, loads them from a property table and
 * returns them as jrs.ftp* entries. init builds a fixed absolute layout, fills the fields through
 * initFromProps when props is given, and creates one FTPFormatsDlg that the Next button reopens to
 * merge its choices into props. The Test button turns the current fields into a query string
 * through buildQuery and encodeParam and sends it with JRClient.checkValidation. OK closes the
 * dialog only when a host is entered and a format is selected, after which callers read isOK and
 * then toHashtable.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.util.JHelp;

/**
 * Description: Dialog for specifying FTP connection info
 */

public class CSNewFTPDlg extends JDialog implements ActionListener
{
  private Frame parentFrame; // this dialog's owner
  JPanel panel = new JPanel();
  JLabel hostLabel = new JLabel();
  JLabel portLabel = new JLabel();
  JLabel userLabel = new JLabel();
  JLabel passwordLabel = new JLabel();
  JLabel accountLabel = new JLabel();
  JLabel labelLabel = new JLabel();
  JLabel locationLabel = new JLabel();
  JLabel handlerLabel = new JLabel();
  JLabel protocolLabel = new JLabel();
  JTextField hostField = new JTextField();
  JTextField portField = new JTextField();
  JTextField userField = new JTextField();
  JPasswordField passwordField = new JPasswordField();
  JTextField accountField = new JTextField();
  JTextField labelField = new JTextField();
  JTextField locationField = new JTextField();
  JTextField handlerField = new JTextField();
  JComboBox protocolBox = new JComboBox();
  JRButton testButton = new JRButton();
  JRButton nextButton = new JRButton();
  JRButton okButton = new JRButton();
  JRButton cancelButton = new JRButton();
  JRButton helpButton = new JRButton();

  /**
   * Set only on the OK path in actionPerformed, so Cancel or closing the window leaves isOK
   * returning false.
   */
  boolean accepted = false;
  /**
   * Mirrors FTPFormatsDlg.isSelected: set once in init, then refreshed each time the formats
   * dialog is accepted; OK refuses to close while it is false.
   */
  boolean selected = false;

  /**
   * Shared by initFromProps (read), the Next handler (replaced by the formats dialog's result) and
   * toHashtable (merged into the caller's table); null means no settings were passed in.
   */
  Hashtable props = null;
  FTPFormatsDlg formsDlg;
  ReportListIntf reportList;
  /**
   * Passed on to FTPFormatsDlg both when it is built and when its settings are merged, so both
   * calls use the same value.
   */
  private boolean showPsd = false;

  public CSNewFTPDlg(Frame f, Hashtable props, String title,
                     ReportListIntf reportList, boolean showPsd)
  {
    super(f);
    this.props = props;
    this.reportList = reportList;
    this.showPsd = showPsd;

    // A failure during init is only printed, so the constructor still returns a dialog that may be
    // partly laid out.
    try {
      init(f, title);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void init(Frame f, String title) throws Exception
  {
    setModal(true);
    setResizable(false);
    setBounds(100, 0, 425, 350);
    setLocale(Locale.getDefault());
    getContentPane().setLayout(null);

    parentFrame = f;

    // An explicit title wins; otherwise the resource key depends on whether a property table was
    // supplied.
    if (title == null) {
      if (props == null) {
        setTitle(JCliResource.getMessage("CS_MSG_253"));
      }
      else {
        setTitle(JCliResource.getMessage("CS_MSG_254"));
      }
    }
    else {
      setTitle(title);
    }

    panel.setLayout(null);

    labelLabel.setText(JCliResource.getMessage("CS_MSG_267"));
    labelLabel.setBounds(new Rectangle(17, 13, 80, 15));

    // Rows are 30 pixels apart, labels at y = 13 + n*30 and fields at y = 9 + n*30, so the ninth
    // row (protocol, n = 8) puts its label at 253 and its box at 249.
    int dy = 30;
    hostLabel.setText(JCliResource.getMessage("CS_MSG_268"));
    hostLabel.setBounds(new Rectangle(17, 13+dy, 80, 15));

    portLabel.setText(JCliResource.getMessage("CS_MSG_269"));
    portLabel.setBounds(new Rectangle(17, 13+2*dy, 80, 15));

    userLabel.setText(JCliResource.getMessage("CS_MSG_270"));
    userLabel.setBounds(new Rectangle(17, 13+3*dy, 80, 15));

    passwordLabel.setText(JCliResource.getMessage("CS_MSG_271"));
    passwordLabel.setBounds(new Rectangle(17, 13+4*dy, 80, 15));

    accountLabel.setText(JCliResource.getMessage("CS_MSG_272"));
    accountLabel.setBounds(new Rectangle(17, 13+5*dy, 80, 15));

    locationLabel.setText(JCliResource.getMessage("CS_MSG_273"));
    locationLabel.setBounds(new Rectangle(17, 13+6*dy, 80, 15));

    handlerLabel.setText(JCliResource.getMessage("CS_MSG_274"));
    handlerLabel.setBounds(new Rectangle(17, 13+7*dy, 80, 15));

    protocolLabel.setText(JCliResource.getMessage("CS_MSG_275"));
    protocolLabel.setBounds(new Rectangle(17, 13+8*dy, 80, 15));

    labelField.setText("");
    labelField.setBounds(new Rectangle(101, 9, 300, 20));

    hostField.setText("");
    hostField.setBounds(new Rectangle(101, 9+dy, 300, 20));

    portField.setText("");
    portField.setBounds(new Rectangle(101, 9+2*dy, 300, 20));

    userField.setText("");
    userField.setBounds(new Rectangle(101, 9+3*dy, 300, 20));

    passwordField.setText("");
    passwordField.setBounds(new Rectangle(101, 9+4*dy, 300, 20));
    passwordField.setEchoChar('*');

    accountField.setText("");
    accountField.setBounds(new Rectangle(101, 9+5*dy, 300, 20));

    locationField.setText("");
    locationField.setBounds(new Rectangle(101, 9+6*dy, 300, 20));

    handlerField.setText("");
    handlerField.setBounds(new Rectangle(101, 9+7*dy, 300, 20));

    // The order of the five addItem calls fixes the index that updateDefaultPort, buildQuery and
    // toHashtable rely on.
    protocolBox.setBounds(new Rectangle(101, 9+8*dy, 300, 20));
    protocolBox.addItem(JCliResource.getMessage("CS_MSG_262"));
    protocolBox.addItem(JCliResource.getMessage("CS_MSG_263"));
    protocolBox.addItem(JCliResource.getMessage("CS_MSG_264"));
    protocolBox.addItem(JCliResource.getMessage("CS_MSG_265"));
    protocolBox.addItem(JCliResource.getMessage("CS_MSG_266"));
    // Every selection change, including the one made by initFromProps, overwrites whatever is in
    // the port field with that protocol's default.
    protocolBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
      	updateDefaultPort();
      }
    });
    protocolBox.setEnabled(true);

    // The button row uses a 32 pixel step, placing all five buttons at y = 9*32 = 288, below the
    // last field row ending at 269.
    dy = 32;
    testButton.setBounds(new Rectangle(15, 9*dy, 110, 20));
    testButton.setText(JCliResource.getMessage("CS_MSG_276"));
    testButton.addActionListener(this);
    Insets ins = testButton.getMargin();
    if (ins == null) {
      ins = new Insets(2, 4, 2, 4);
    }
    else {
      // Each side margin above 10 shrinks by 10 and any other becomes 10; for example a left
      // margin of 14 becomes 4 while one of 8 grows to 10.
      ins.left = ins.left > 10 ? ins.left - 10 : 10;
      ins.right = ins.right > 10 ? ins.right - 10 : 10;
    }
    testButton.setMargin(ins);

    nextButton.setBounds(new Rectangle(130, 9*dy, 70, 20));
    nextButton.setText(JCliResource.getMessage("CS_MSG_166"));
    nextButton.addActionListener(this);

    okButton.setText(JCliResource.getMessage("CS_MSG_106"));
    okButton.setBounds(new Rectangle(205, 9*dy, 60, 20));
    okButton.addActionListener(this);

    cancelButton.setText(JCliResource.getMessage("CS_MSG_107"));
    cancelButton.setBounds(new Rectangle(270, 9*dy, 70, 20));
    cancelButton.addActionListener(this);

    helpButton.setText(JCliResource.getMessage("CS_MSG_108"));
    helpButton.setBounds(new Rectangle(345, 9*dy, 60, 20));
    helpButton.addActionListener(this);

    panel.setBounds(new Rectangle(0, 0, 420, 320));
    getContentPane().add(panel, null);

    panel.add(hostLabel, null);
    panel.add(portLabel, null);
    panel.add(userLabel, null);
    panel.add(passwordLabel, null);
    panel.add(accountLabel, null);
    panel.add(labelLabel, null);
    panel.add(locationLabel, null);
    panel.add(handlerLabel, null);
    panel.add(protocolLabel, null);
    panel.add(hostField, null);
    panel.add(portField, null);
    panel.add(userField, null);
    panel.add(passwordField, null);
    panel.add(accountField, null);
    panel.add(labelField, null);
    panel.add(locationField, null);
    panel.add(handlerField, null);
    panel.add(protocolBox, null);

    panel.add(testButton, null);
    panel.add(nextButton, null);
    panel.add(okButton, null);
    panel.add(cancelButton, null);
    panel.add(helpButton, null);

    // Stored values are loaded only after every component exists, since initFromProps writes into
    // the fields and the protocol box.
    if (props != null) {
      initFromProps();
    }

    // The formats dialog is built once here with the same props, so its starting choice decides
    // whether OK can be used before Next is ever pressed.
    formsDlg = new FTPFormatsDlg(f, props, null, showPsd);
    if (formsDlg.isSelected()) {
      selected = true; // one of the format options was selected
    }
  }

  /**
   * Sets the port field to the default port of the selected protocol.
   */
  private void updateDefaultPort() {
    // Index 1 or 2 gives port 22, index 4 gives 990, and indexes 0 and 3 (or -1 with no selection)
    // fall back to 21.
    int i = protocolBox.getSelectedIndex();
    if (i == 1 || i == 2) {
      portField.setText("22");
    }
    else if (i == 4) {
      portField.setText("990");
    }
    else {
      portField.setText("21");
    }
  }

  public void initFromProps()
  {
    // Each key is copied only when present, so a missing key leaves that field at the empty text
    // set in init.
    if (props != null) {
      String ftpProt = (String)props.get("jrs.ftpProt");
      // The protocol is stored as the combo box index, not as text, so the order of the addItem
      // calls in init fixes what every stored jrs.ftpProt value means. It is selected before the
      // port is filled, as selecting it writes its default port, so a stored port stays shown.
      protocolBox.setSelectedIndex(CSUtil.parseInt(ftpProt, 0));

      String ftpHost = (String)props.get("jrs.ftpHost");
      if (ftpHost != null) {
        hostField.setText(ftpHost);
      }

      String ftpPort = (String)props.get("jrs.ftpPort");
      if (ftpPort != null) {
        portField.setText(ftpPort);
      }

      String ftpUn = (String)props.get("jrs.ftpUn");
      if (ftpUn != null) {
        userField.setText(ftpUn);
      }

      String ftpPsd = (String)props.get("jrs.ftpPsd");
      if (ftpPsd != null) {
        passwordField.setText(ftpPsd);
      }

      String ftpAcct = (String)props.get("jrs.ftpAcct");
      if (ftpAcct != null) {
        accountField.setText(ftpAcct);
      }

      String ftpLbl = (String)props.get("jrs.ftpLbl");
      if (ftpLbl != null) {
        labelField.setText(ftpLbl);
      }

      String ftpLoc = (String)props.get("jrs.ftpLoc");
      if (ftpLoc != null) {
        locationField.setText(ftpLoc);
      }

      String ftpHdlCls = (String)props.get("jrs.ftpHdlCls");
      if (ftpHdlCls != null) {
        handlerField.setText(ftpHdlCls);
      }
    }
  }

  /******************************************************
   * Action handling
   *****************************************************/

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source == okButton) {
      String host = hostField.getText(); // host name is required
      // The test is an exact match with the empty string, so a host of only spaces gets past it,
      // while buildQuery and toHashtable, which trim before testing, leave that host out.
      if (host == null || host.equals("")) {
        JOptionPane.showMessageDialog(getParent(),
                                      JCliResource.getMessage("CS_ERR_74"),
                                      JCliResource.getMessage("CS_ERR_75"),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (!selected) {
        JOptionPane.showMessageDialog(getParent(),
                                      JCliResource.getMessage("CS_ERR_76"),
                                      JCliResource.getMessage("CS_ERR_77"),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else {
        // accepted is set before dispose so isOK reports true once the modal show call returns to
        // the caller.
        accepted = true;
        dispose();
      }
    }
    else if (source == cancelButton) {
      dispose();
    }
    else if (source == helpButton) {
      JHelp.helpLink(30017);
    }
    else if (source == nextButton) {
      // OK is disabled while the formats dialog is open and enabled again once show returns,
      // whether or not the user accepted it.
      okButton.setEnabled(false);
      formsDlg.show();
      // When the formats dialog is cancelled, props and selected keep their earlier values.
      if (formsDlg.isOK()) {
        // props is replaced by the table the formats dialog returns, so later toHashtable calls
        // merge the format choices along with the original entries.
        props = formsDlg.toHashtable(props, showPsd);
        if (formsDlg.isSelected()) {
          selected = true;
        }
        else {
          selected = false;
        }
      }
      okButton.setEnabled(true);
    }
    else if (source == testButton) {
      // The check goes to the server URL of the report list, with the query built from the fields
      // as they are now rather than from props.
      String baseURL = reportList.getServerURL();
      String urlSuff = buildQuery();

      int v;
      try {
        // Any exception from the check is mapped to -1, which falls to the default branch and its
        // generic warning.
        v = JRClient.checkValidation(parentFrame, baseURL, urlSuff);
      } catch (Exception ex) {
        v = -1;
      }

      // Each code the check returns picks its own message under one shared title; only 200 is
      // shown as information, every other value as a warning.
      switch (v) {
        case 100:
          JOptionPane.showMessageDialog(parentFrame,
                          JCliResource.getMessage("CS_ERR_79"),
                          JCliResource.getMessage("CS_ERR_78"),
                          JOptionPane.WARNING_MESSAGE);
        break;
        case 200:
          JOptionPane.showMessageDialog(parentFrame,
                          JCliResource.getMessage("CS_ERR_80"),
                          JCliResource.getMessage("CS_ERR_78"),
                          JOptionPane.INFORMATION_MESSAGE);
        break;
        case 300:
          JOptionPane.showMessageDialog(parentFrame,
                          JCliResource.getMessage("CS_ERR_81"),
                          JCliResource.getMessage("CS_ERR_78"),
                          JOptionPane.WARNING_MESSAGE);
        break;
        case 400:
          JOptionPane.showMessageDialog(parentFrame,
                          JCliResource.getMessage("CS_ERR_82"),
                          JCliResource.getMessage("CS_ERR_78"),
                          JOptionPane.WARNING_MESSAGE);
        break;
        default:
          JOptionPane.showMessageDialog(parentFrame,
                          JCliResource.getMessage("CS_ERR_83"),
                          JCliResource.getMessage("CS_ERR_78"),
                          JOptionPane.WARNING_MESSAGE);
        break;
      }
    }
  }

  /**
   * Builds the query string sent to the server to validate the FTP settings.
   */
  private String buildQuery()
  {
    // A host of h1 and port 21 with nothing else filled in yields
    // ?jrs.cmd=jrs.ftp_param_validation&jrs.ftpHost=h1&jrs.ftpPort=21&jrs.ftpProt=0.
    StringBuffer urlsb = new StringBuffer("?");
      // start query parameters list
    urlsb.append("jrs.cmd")
         .append("=")
         .append("jrs.ftp_param_validation");

    String ftpHost = hostField.getText();
    // trim decides only whether a parameter is sent; the untrimmed text is what gets encoded, so
    // leading or trailing spaces reach the server as plus signs.
    if (ftpHost != null && ftpHost.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpHost")
           .append("=").append(encodeParam(ftpHost));
    }

    String ftpPort = portField.getText();
    if (ftpPort != null && ftpPort.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpPort")
           .append("=").append(encodeParam(ftpPort));
    }

    String ftpUn = userField.getText();
    if (ftpUn != null && ftpUn.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpUn")
           .append("=").append(encodeParam(ftpUn));
    }

    String ftpPsd = passwordField.getText();
    if (ftpPsd != null && ftpPsd.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpPsd")
           .append("=").append(encodeParam(ftpPsd));
    }

    String ftpAcct = accountField.getText();
    if (ftpAcct != null && ftpAcct.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpAcct")
           .append("=").append(encodeParam(ftpAcct));
    }

    String ftpLoc = locationField.getText();
    if (ftpLoc != null && ftpLoc.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpLoc")
           .append("=").append(encodeParam(ftpLoc));
    }

    // The label field is never part of the query; it is stored only through toHashtable.
    String ftpHdlCls = handlerField.getText();
    if (ftpHdlCls != null && ftpHdlCls.trim().length() > 0) {
      urlsb.append("&").append("jrs.ftpHdlCls")
           .append("=").append(encodeParam(ftpHdlCls));
    }

    // The protocol is sent on every request as its combo box index, even when every text field is
    // blank.
    urlsb.append("&").append("jrs.ftpProt")
         .append("=").append(protocolBox.getSelectedIndex());

    return urlsb.toString();
  }

  /**
   * URL-encodes a query parameter value.
   */
  private static String encodeParam(String value)
  {
    try {
      // Encodes per application/x-www-form-urlencoded, so a space becomes + and & becomes %26,
      // keeping values from breaking the query.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch exists only to satisfy the checked
      // exception.
      throw new IllegalStateException(e.toString());
    }
  }

  /**
   * Query program to see if user selected OK button or not.
   * @return boolean true if user pressed OK button, otherwise
   * false if user pressed Cancel button to close dialog
   */
  public boolean isOK()
  {
    return accepted;
  }

  public Hashtable toHashtable(Hashtable props)
  {
    // With no table given a new one is created, so the result is never null.
    if (props == null) {
      props = new Hashtable();
    }

    if (this.props != null) {
      // The caller's table receives every entry from props first, including those added by the
      // formats dialog, and field values then overwrite them.
      props.putAll(this.props);
    }

    String ftpHost = hostField.getText();
    // A blank field leaves any existing value for its key in place instead of removing it, so
    // clearing a field does not clear a stored setting.
    if (ftpHost != null && ftpHost.trim().length() > 0) {
      props.put("jrs.ftpHost", ftpHost);
    }

    String ftpPort = portField.getText();
    if (ftpPort != null && ftpPort.trim().length() > 0) {
      props.put("jrs.ftpPort", ftpPort);
    }

    String ftpUn = userField.getText();
    if (ftpUn != null && ftpUn.trim().length() > 0) {
      props.put("jrs.ftpUn", ftpUn);
    }

    String ftpPsd = passwordField.getText();
    if (ftpPsd != null && ftpPsd.trim().length() > 0) {
      props.put("jrs.ftpPsd", ftpPsd);
    }

    String ftpAcct = accountField.getText();
    if (ftpAcct != null && ftpAcct.trim().length() > 0) {
      props.put("jrs.ftpAcct", ftpAcct);
    }

    String ftpLbl = labelField.getText();
    if (ftpLbl != null && ftpLbl.trim().length() > 0) {
      props.put("jrs.ftpLbl", ftpLbl);
    }

    String ftpLoc = locationField.getText();
    if (ftpLoc != null && ftpLoc.trim().length() > 0) {
      props.put("jrs.ftpLoc", ftpLoc);
    }

    String ftpHdlCls = handlerField.getText();
    if (ftpHdlCls != null && ftpHdlCls.trim().length() > 0) {
      props.put("jrs.ftpHdlCls", ftpHdlCls);
    }

    // The protocol key is always written, as the decimal index string that initFromProps parses
    // back into a selection.
    props.put("jrs.ftpProt", String.valueOf(protocolBox.getSelectedIndex()));

    return props;
  }
}

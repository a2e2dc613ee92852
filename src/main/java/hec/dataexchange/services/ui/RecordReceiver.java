package hec.dataexchange.services.ui;

import hec.cwmsVue.CwmsVueBrowserInterface;
import hec.dssgui.IBrowseDSSParent;

/**
 * An abstract class to allow plugins to subscribe
 */
public abstract class RecordReceiver implements IBrowseDSSParent,CwmsVueBrowserInterface {

}

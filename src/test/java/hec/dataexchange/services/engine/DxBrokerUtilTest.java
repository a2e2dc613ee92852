package hec.dataexchange.services.engine;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DxBrokerUtilTest
{
    /** Valid only when the initializer names its class; registered before Picky2 at "dataexchange/dao/picky". */
    public static class Picky extends DefaultDxBroker
    {
        @Override
        public boolean isValid()
        {
            // Valid only when the initializer holds this runtime class's name, so Picky2 inherits
            // the check but needs its own name in the map.
            return _initializer.containsKey(getClass().getName());
        }
    }

    public static class Picky2 extends Picky
    {
    }

    @Test
    void firstValidBrokerWinsAfterInitialization()
    {
        // Picky2 is valid only through the initializer it is given before the check
        assertInstanceOf(Picky2.class, DxBrokerUtil.findDxBroker(Map.of(Picky2.class.getName(), true), "picky"));
        // With both names present, the result is a Picky, the broker registered first.
        assertInstanceOf(Picky.class, DxBrokerUtil.findDxBroker(
            Map.of(Picky.class.getName(), true, Picky2.class.getName(), true), "picky"));
        // A path with nothing registered gives null, not an exception.
        assertNull(DxBrokerUtil.findDxBroker(Map.of(), "nothing-registered"));
    }
}

// Stand-in for wheelview 4.1 (com.contrarywind.interfaces), which no registry serves: the interface an item implements to give its picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

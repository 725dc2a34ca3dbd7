package phone.speed.jiospeedtest.utils;

import java.io.Serializable;

/**
 * Abstract class to represent items with names.
 */
public abstract class NamedItem implements Serializable {
  private String name;

  public String getName() {
    return name;
  }

  /**
   * Items are equal when their names match; a null name on obj makes them unequal, even to itself.
   */
  @Override
  public boolean equals(Object obj) {
    return obj != null
        && obj instanceof NamedItem
        && ((NamedItem) obj) != null
        && ((NamedItem) obj).getName() != null
        && ((NamedItem) obj).getName().equals(this.getName());
  }

  /**
   * Follows equals: equally named items hash alike.
   */
  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }
}

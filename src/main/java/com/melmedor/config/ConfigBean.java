package com.melmedor.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the configuration's parts. A change is reported to the part's listeners and then to the
 * parts that hold it, so a listener on the configuration hears every change below it.
 */
public class ConfigBean implements Serializable {
    private transient PropertyChangeSupport changeSupport;
    private ConfigBean parent;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().removePropertyChangeListener(listener);
    }

    /**
     * Makes this the part that holds child, so that the child's changes are reported here too.
     */
    protected <T extends ConfigBean> T adopt(T child) {
        ((ConfigBean) child).parent = this;
        return child;
    }

    /**
     * Reports a change of property unless the value stays equal. Setters pass the old value and
     * then the assignment: update("name", this.name, this.name = name).
     */
    protected void update(String property, Object oldValue, Object newValue) {
        if (!Objects.equals(oldValue, newValue)) {
            fire(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    /**
     * A list that reports each change as a change of property. Entries that are parts are adopted.
     */
    protected <T> List<T> observedList(String property) {
        return new ObservedList<>(property);
    }

    private void fire(PropertyChangeEvent event) {
        getChangeSupport().firePropertyChange(event);
        if (parent != null) {
            parent.fire(event);
        }
    }

    private PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    private class ObservedList<T> extends AbstractList<T> implements Serializable {
        private final List<T> elements = new ArrayList<>();
        private final String property;

        ObservedList(String property) {
            this.property = property;
        }

        public T get(int index) {
            return elements.get(index);
        }

        public int size() {
            return elements.size();
        }

        @Override
        public T set(int index, T element) {
            T old = elements.set(index, adoptElement(element));
            changed();
            return old;
        }

        @Override
        public void add(int index, T element) {
            elements.add(index, adoptElement(element));
            changed();
        }

        @Override
        public T remove(int index) {
            T old = elements.remove(index);
            changed();
            return old;
        }

        private T adoptElement(T element) {
            if (element instanceof ConfigBean) {
                adopt((ConfigBean) element);
            }
            return element;
        }

        private void changed() {
            modCount++;
            fire(new PropertyChangeEvent(ConfigBean.this, property, null, null));
        }
    }
}

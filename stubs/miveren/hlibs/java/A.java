// Stand-in for the maker's library miveren.hlibs, which can't be had: a one-argument callback.
package miveren.hlibs.java;

public interface A<T> {
    void run(T value);
}

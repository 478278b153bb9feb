// Stand-in for the maker's library miveren.hlibs, which can't be had: a three-argument callback.
package miveren.hlibs.java;

public interface A2<T1, T2, T3> {
    void run(T1 first, T2 second, T3 third);
}

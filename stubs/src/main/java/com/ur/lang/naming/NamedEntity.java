// Stand-in for the host application's named entity contract.
package com.ur.lang.naming;

public interface NamedEntity {

    String getName();

    void setName(String name);
}

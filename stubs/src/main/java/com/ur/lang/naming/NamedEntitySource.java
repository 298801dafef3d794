// Stand-in for the host application's extension point listing named entities and reserved names.
package com.ur.lang.naming;

import java.util.Collection;

public interface NamedEntitySource {

    Collection<? extends NamedEntity> getNamedEntities();

    Collection<? extends String> reservedNames();
}

package games.my.mrgs;

/**
 * The settings of one SDK module, handed to MRGService when it starts; a module finds its own by class.
 */
public interface MRGSModuleParams {
}

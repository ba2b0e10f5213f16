/*
 * Assembles a bundle purchase panel from layout models looked up by name in a SceneLoader. The
 * header holds a background, a close image and a title. The content area holds a background, a buy
 * button showing the price, and four icons with matching description labels. Each actor takes its
 * bounds from its model, and its drawables, fonts and colors from PurchaseStyle. Clicks on the
 * close image and the buy button reach the BundleEventListener through CloseClickListener and
 * PurchaseClickListener, which read it with getListener. Display texts are the static strings
 * declared here, fetched through PurchaseStrings.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.dradario.bundle.BundleEventListener;
import com.dradario.bundle.ModelActors;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.effects.label.DistanceFieldLabel;

/**
 * Dialog with bundle descriptions
 */

public final class PurchaseDialog extends Group {
	
	private final PurchaseStyle  style;
    private final SceneLoader   actorDesigner;
    private final float         price;
    private final String        currencyString;
    /**
     * Receives onClosed and onBuyClicked, which only the two click listeners call.
     */
    private final BundleEventListener listener;

    
    /**
     * Fixed English display texts; PurchaseStrings reaches them through the static getters below.
     */
    private static String bundleTitle = "Real Guitar Bundle";
    private static String unlockSongsText = "unlock all songs";
    private static String removeAdsText = "remove ads";
    private static String exclusiveGuitarText = "exclusive guitar";
    private static String songsText = "songs";

	/**
	 * Static accessor that lets the click listeners reach the private listener field.
	 */
	public static final BundleEventListener getListener(PurchaseDialog instance) {
		return instance.listener;
	};
	
	
	public final static String getBundleTitle() {
		return bundleTitle;
	};
	
	public final static String getUnlockSongsText() {
		return unlockSongsText;
	};
	
	public final static String getRemoveAdsText() {
		return removeAdsText;
	};
	
	public final static String getExclusiveGuitarText() {
		return exclusiveGuitarText;
	};
	
	public final static String getSongsText() {
		return songsText;
	};
	
	private static final String oldPriceText = "Old Price";

    /**
     * Initialize new dialog with shared data
     *
     * @param style          shared style
     * @param actorDesigner  designer loader of internal components
     * @param price          price of bundle
     * @param currencyString currency of bundle
     * @param listener       Controller
     */
    public PurchaseDialog(PurchaseStyle style, SceneLoader actorDesigner, float price, String currencyString, BundleEventListener listener) {
        super();

        this.style = style;
        this.actorDesigner = actorDesigner;
        this.price = price;
        this.currencyString = currencyString;
        this.listener = listener;

        final GroupModel groupModel = actorDesigner.getRoot();
        // The dialog takes the root model's size, e.g. a 600x400 root yields a 600x400 group
        // whatever its children's bounds are.
        setSize(groupModel.getWidth(), groupModel.getHeight());

        //header
        {
            // Each actor in the header is built from the model of the same name in the loaded
            // scene, and the header group is placed by its own model.
            ActorModel headerModel = actorDesigner.getActor("header");
	    	Group group = ModelActors.createGroup(headerModel);
	    	
            ActorModel backgroundModel = actorDesigner.getActor("headerBackground");
	    	group.addActor(ModelActors.createImage(backgroundModel, style.getHeaderBackground(), null, 0, 12));

            ActorModel closeModel = actorDesigner.getActor("close_btn");
	    	// The close control is a plain image with a click listener, not a Button, and it draws
	    	// over the header background because it is added after it.
	    	Image button = ModelActors.createImage(closeModel, style.getCloseButton(), Scaling.none, 0, 8);
	    	button.addListener(new CloseClickListener(this));
	        group.addActor(button);

            ActorModel labelModel = actorDesigner.getActor("headerTitle");
	    	DistanceFieldLabel title = ModelActors.createLabel(labelModel, style.headerFont, 
	                style.getLabelStyle(), style.getHeaderTextColor(), 
	                PurchaseStrings.getBundleTitle(strings));
	        group.addActor(title);

	        addActor(group);
        }

        //content
        {
            ActorModel contentModel = actorDesigner.getActor("content");
	    	Group group = ModelActors.createGroup(contentModel);
	    	
            ActorModel backgroundModel = actorDesigner.getActor("background");
	    	group.addActor(ModelActors.createImage(backgroundModel, style.getBackground(), null, 0, 12));

            // Unlike the other children, the buy button is a scene2d Button built from a drawable
            // and then given its model's bounds.
            ActorModel purchaseModel = actorDesigner.getActor("buy_btn");
            ActorModel titleModel    = actorDesigner.getActor("buttonTitle");
	        Button button = new Button(style.getBuyButton());
	        ModelActors.applyModelBounds(purchaseModel, button);
	        button.addListener(new PurchaseClickListener(this));
		    // The label text joins price and currency with a space, e.g. 2.99f and "USD" give
		    // "2.99 USD", and the label goes into a cell of the button's own table.
		    DistanceFieldLabel title = ModelActors.createLabel(titleModel, style.buttonFont, 
	                style.getLabelStyle(), style.getButtonTextColor(), price + " " + currencyString);
	   	    button.add(title);
	        group.addActor(button);

            ActorModel descriptionModel = actorDesigner.getActor("description");
	    	Group descriptionGroup = ModelActors.createGroup(descriptionModel);
	    	
            ActorModel lockIconModel = actorDesigner.getActor("lockIcon");
	    	Image icon = ModelActors.createImage(lockIconModel, style.getLockIcon(), null, 0, 12);
	        descriptionGroup.addActor(icon);
	        
            ActorModel adsIconModel = actorDesigner.getActor("adsIcon");            
	    	icon = ModelActors.createImage(adsIconModel, style.getAdsIcon(), null, 0, 12);
	        descriptionGroup.addActor(icon);

            ActorModel guitarIconModel = actorDesigner.getActor("guitarIcon");
	    	icon = ModelActors.createImage(guitarIconModel, style.getGuitarIcon(), null, 0, 12);
	    	descriptionGroup.addActor(icon);

            ActorModel songsIconModel = actorDesigner.getActor("songsIcon");
	    	icon = ModelActors.createImage(songsIconModel, style.getSongsIcon(), null, 0, 12);
	    	descriptionGroup.addActor(icon);

	    	// The four labels are added after all four icons, each through createLabel with the
	    	// description font and color.
	    	descriptionGroup.addActor(createLabel("lockTitle", PurchaseStrings.getUnlockSongsText(strings)));
	    	descriptionGroup.addActor(createLabel("adsTitle", PurchaseStrings.getRemoveAdsText(strings)));
	    	descriptionGroup.addActor(createLabel("guitarTitle", PurchaseStrings.getExclusiveGuitarText(strings)));
	    	descriptionGroup.addActor(createLabel("songsTitle", PurchaseStrings.getSongsText(strings)));
	        
	        group.addActor(descriptionGroup);
	        // Added after the header group, so content draws above the header wherever the two
	        // overlap.
	        addActor(group);
        }
    }
    
    /**
     * Looks up the named model and builds a label from it with the description font, the shared
     * label shader and the description color.
     */
    private final Actor createLabel(String modelName, String text) {
        ActorModel labelModel = actorDesigner.getActor(modelName);
	    return ModelActors.createLabel(labelModel, style.descriptionFont, 
	            style.getLabelStyle(), style.getDescriptionColor(), text);
    }
    

	/**
	 * Shared instance passed to the PurchaseStrings getters, which ignore it.
	 */
	public final static PurchaseStrings strings = new PurchaseStrings((byte) 0);
}
